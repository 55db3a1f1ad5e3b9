package app.home.actions

import app.core.KoinExtensions
import app.repository.NoticeFetcher
import app.scan.BikeConnectionManager
import mqtt2.MqttConnection
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity

class HomeServiceResolver(private val activity: HomePagerActivity, private val kind: Int): () -> Any? {
    override fun invoke(): Any? {
        return when(kind){
            // kind 0 resolves NoticeFetcher and kind 1 resolves BikeConnectionManager. Any other
            // value resolves MqttConnection, all from the activity's scope.
            0 -> KoinExtensions.scopeOf(activity).resolve(null, null, NoticeFetcher::class)
            1 -> KoinExtensions.scopeOf(activity).resolve(null, null, BikeConnectionManager::class)
            else -> KoinExtensions.scopeOf(activity).resolve(null, null, MqttConnection::class)
        }
    }

}
