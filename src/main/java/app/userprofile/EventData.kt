package app.userprofile

import app.misc.OrientationEvent

/** The content of a one-shot event, read without marking it handled. */
val <T> OrientationEvent<T>.data: T get() = orientation
