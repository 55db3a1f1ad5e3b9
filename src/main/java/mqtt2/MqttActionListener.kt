package mqtt2

import jg.a_2
import jg.d_2

class MqttActionListener(private val manager: MqttConnection, private val mode: Int): a_2 {

    /**
     * Failures are only printed; nothing is retried or passed to listeners.
     */
    override fun g(token: d_2?, throwable: Throwable?) {
        throwable?.printStackTrace()
    }

    override fun m(tok: d_2?) {

    }
}
