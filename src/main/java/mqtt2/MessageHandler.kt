/*
 * Routes incoming MQTT data to the handlers of an MqttConnection according to mode. Mode 0 takes a
 * raw JSON string. A request with a known api is parsed into a data model for the receive handler,
 * and every other message goes to the send manager to be matched as a response. Any other mode
 * takes an already parsed BaseData and passes a normalized heartbeat model to the response
 * handler.
 */
package mqtt2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import veltelio.RxType
import veltelio.RxTypeLookup
import tw.com.prinevia.bikonnect2.data.mqtt.BaseData
import tw.com.prinevia.bikonnect2.data.mqtt.VelteLio

class MessageHandler(
        private val manager: MqttConnection,
        private val mode: Int): (Any?) -> Unit {

    override fun invoke(any: Any?) {
        when (mode) {
            0 -> {
                // A null or non-string argument throws here.
                val msg = any as String
                val mapType = object : TypeToken<Map<String, Any>>() {}.type
                val map: Map<String, Any> = Gson().fromJson(msg, mapType)
                // A message with no "type" field, or any value but "req", counts as a response;
                // for example {"type":"res"} goes to dispatchResponse.
                if (map["type"] == "req") {
                    val api: String? = map["api"] as String?
                    api?.let {
                        // An unknown api gives null, and the request is dropped without notice.
                        val rxType = RxTypeLookup.findByValue(it)
                        rxType?.let {
                            val data: BaseData? = when (rxType) {
                                // The raw string is parsed a second time, now into VelteLio.
                                RxType.BOOT_HEARTBEAT -> Gson().fromJson(msg, VelteLio::class.java)
                            }
                            data?.let {
                                // Nothing happens when no receive handler is set.
                                manager.receiveCmdManager.handler?.invoke(it)
                            }
                        }
                    }
                } else {
                    manager.sendCmdManager.dispatchResponse(msg)
                }
            }
            else -> {
                // A value that is not BaseData throws ClassCastException in every mode except 0.
                val data: BaseData = any as BaseData
                val rxType = RxTypeLookup.findByValue(data.api)
                when (rxType) {
                    RxType.BOOT_HEARTBEAT -> {
                        manager.responseHandler?.invoke((data as VelteLio).asNormalizedModel())
                    }
                    null -> {
                        // unknown api, ignored
                    }
                }
            }
        }
    }
}
