/*
 * Binds this client's service, then runs initClient unless already started.
 */
package mqtt

suspend fun BrokerClient.setupClient() {
    BrokerClient.bindService(this)
    if (!started.get()) BrokerClient.initClient(this)
}
