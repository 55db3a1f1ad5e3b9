/*
 * Gives Gson the full generic type List<MqttInfo.MqttDevice> for deserializing device lists.
 */
package app.mqtt.types

import com.google.gson.reflect.TypeToken
import tw.com.prinevia.bikonnect2.data.MqttInfo

class MqttDeviceListToken : TypeToken<List<MqttInfo.MqttDevice>>()
