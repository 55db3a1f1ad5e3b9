/*
 * Holder for one BikeConnectionManager reference, fixed once at construction.
 */
package app.scan;

public final class ScanHolder {
    public final BikeConnectionManager controller;

    public ScanHolder(BikeConnectionManager bikeConnectionManager) {
        this.controller = bikeConnectionManager;
    }
}
