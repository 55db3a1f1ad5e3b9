/*
 * A second Gson type token for List<MqttInfo.MqttDevice>, identical to MqttDeviceListToken.
 */
package app.mqtt.types

import com.google.gson.reflect.TypeToken
import tw.com.prinevia.bikonnect2.data.MqttInfo

class MqttDeviceListTokenAlt : TypeToken<List<MqttInfo.MqttDevice>>()
