/*
 * Checks whether a raw JSON message answers a given request, and parses it into the model class
 * that mode selects. A message matches only when its api and sn equal the request's and its type
 * is "res". Otherwise null is returned, so a caller can pass over unrelated messages.
 */
package mqtt2

import com.google.gson.Gson
import tw.com.prinevia.bikonnect2.data.mqtt.VelteLio
import tw.com.prinevia.bikonnect2.data.mqtt.RxPingPong
import tw.com.prinevia.bikonnect2.data.mqtt.RxResponse
import tw.com.prinevia.bikonnect2.data.mqtt.BaseData

class ResponseParser(private val request: BaseData, private val mode: Int): (Any) -> BaseData? {

    override fun invoke(any: Any): BaseData? {
        // Any argument that is not a String throws ClassCastException.
        val msg = any as String
        // Mode 0 returns normalized VelteLio, 1 returns RxResponse, and any other mode returns
        // RxPingPong.
        when (mode) {
            0 -> {
                val response = Gson().fromJson(msg, VelteLio::class.java)
                // A request with sn 5 rejects a reply with sn 6 even when the api matches;
                // malformed JSON throws from Gson before this check.
                if (request.api != response.api || request.sn != response.sn ||
                        response.type != "res") {
                    return null
                }
                return response.asNormalizedModel()
            }
            1 -> {
                val response = Gson().fromJson(msg, RxResponse::class.java)
                if (request.api != response.api || request.sn != response.sn ||
                        response.type != "res") {
                    return null
                }
                return response
            }
            else -> {
                // Every mode other than 0 and 1, negative values included, ends up here.
                val response = Gson().fromJson(msg, RxPingPong::class.java)
                if (request.api != response.api || request.sn != response.sn ||
                        response.type != "res") {
                    return null
                }
                return response
            }
        }
    }
}
