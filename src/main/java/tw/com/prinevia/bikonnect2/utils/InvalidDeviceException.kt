/*
 * IllegalStateException subclass with no message or cause; only its type identifies it.
 */
package tw.com.prinevia.bikonnect2.utils

class InvalidDeviceException : IllegalStateException()
