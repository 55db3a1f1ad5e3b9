/*
 * Passes a ReceiverDispatcher for this client to the service, if one is set.
 */
package mqtt

suspend fun BrokerClient.connectClient() {
    service?.c(ReceiverDispatcher(this))
}
