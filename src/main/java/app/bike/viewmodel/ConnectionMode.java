/*
 * Two modes for starting a connection: ACTIVE from a user tap, PASSIVE from timer tasks.
 */
package app.bike.viewmodel;

public enum ConnectionMode {
    ACTIVE,
    PASSIVE
}
