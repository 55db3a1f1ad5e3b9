/*
 * Declares the api, type and sn fields that MQTT payload classes implement.
 */
package tw.com.prinevia.bikonnect2.data.mqtt

import androidx.annotation.Keep

@Keep
interface BaseData{
    val api: String
    val type: String
    val sn: String
}
