/*
 * Timer task that, on each run, asks one of the manager's two links for a value when that link is
 * connected, passing a ScanTrigger of the same mode as the callback. Mode 0 polls the IoT client
 * and any other mode polls the HMI connection. Because of the mode numbers, IoT replies end in
 * speed status and HMI replies in motor status. Exceptions from the request are printed and
 * swallowed, so a failed poll cannot escape run and stop the java.util.Timer thread.
 */
package app.scan;

import app.ble.device.BikeBleClient;
import app.ble.device.BikeConnection;

import java.util.TimerTask;

public final class ScanTimerTask extends TimerTask {
    public final int mode;
    public final BikeConnectionManager owner;

    public ScanTimerTask(BikeConnectionManager bikeConnectionManager, int i) {
        this.mode = i;
        this.owner = bikeConnectionManager;
    }

    @Override
    public final void run() {
        BikeConnectionManager bikeConnectionManager;
        BikeBleClient bikeBleClient;
        BikeConnection bikeConnection;
        switch (this.mode) {
            case 0:
                bikeConnectionManager = this.owner;
                bikeBleClient = bikeConnectionManager.getIotManager();
                // While disconnected, the tick is simply skipped; nothing is queued for a later
                // run.
                if (bikeBleClient.isConnected()) {
                    try {
                        bikeBleClient.requestValue(new ScanTrigger(bikeConnectionManager, 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                bikeConnectionManager = this.owner;
                bikeConnection = bikeConnectionManager.getHmiManager();
                if (bikeConnection.isConnected()) {
                    try {
                        bikeConnection.requestValue(new ScanTrigger(bikeConnectionManager, 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
