/*
 * Resolves one dependency from Koin through the activity by kind: 0 gives NoticeFetcher, 1 gives
 * BikeConnectionManager and any other value gives MqttConnection. Koin's get throws if the type is
 * not registered.
 */
package app.home.actions

import org.koin.android.ext.android.get
import app.repository.NoticeFetcher
import app.scan.BikeConnectionManager
import mqtt2.MqttConnection
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity

class HomeServiceResolver(private val activity: HomePagerActivity, private val kind: Int): () -> Any? {
    override fun invoke(): Any? {
        return when(kind){
            0 -> activity.get<NoticeFetcher>()
            1 -> activity.get<BikeConnectionManager>()
            else -> activity.get<MqttConnection>()
        }
    }

}
