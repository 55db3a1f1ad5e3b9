/*
 * The three states exclude one another, and NONE means neither link is up.
 */
package app.model

/**
 * Which link to the bike is up: none, the e-bike computer (HMI) over BLE, or the IoT module over
 * BLE. BikeConnectionManager publishes it; the bike card reads the battery through the matching
 * client.
 */
enum class ConnectionState {
    NONE,
    HMI,
    IOT
}
