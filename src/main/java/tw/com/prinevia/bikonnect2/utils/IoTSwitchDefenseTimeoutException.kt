/*
 * IoTSwitchDefenseException subclass that passes its enabled flag straight to the parent.
 */
package tw.com.prinevia.bikonnect2.utils

class IoTSwitchDefenseTimeoutException(enabled: Boolean) : IoTSwitchDefenseException(enabled)
