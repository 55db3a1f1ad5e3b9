/*
 * Open IllegalAccessException subclass carrying the enabled flag given when it is constructed.
 */
package tw.com.prinevia.bikonnect2.utils

open class IoTSwitchDefenseException(val enabled: Boolean) : IllegalAccessException()
