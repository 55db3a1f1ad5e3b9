package tw.com.prinevia.bikonnect2.ui.home.setting.notificationlanguage

import app.misc.OrientationEvent

/** Whether the view model's edit event says the selection is an unsaved edit. */
val OrientationEvent<Boolean>.edit: Boolean get() = orientation
