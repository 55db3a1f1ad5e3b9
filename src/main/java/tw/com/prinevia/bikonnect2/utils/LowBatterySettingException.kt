/*
 * IllegalStateException subclass holding the enabled flag it was constructed with, without a
 * message.
 */
package tw.com.prinevia.bikonnect2.utils

class LowBatterySettingException(val enabled: Boolean) : IllegalStateException()
