/*
 * A TimerTask whose index picks one scheduled view model action: 0 starts a passive BLE
 * connection, 1 starts a passive IoT BLE connection, and any other index relaunches the MQTT timer
 * with false. run executes on the java.util.Timer thread, not on the main thread.
 */
package app.bike.viewmodel;




import java.util.TimerTask;


public final class ConnectionTimerTask extends TimerTask {
    public final BikeConnectViewModel viewModel;
    public final int index;

    public ConnectionTimerTask(BikeConnectViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                this.viewModel.connectBle(ConnectionMode.PASSIVE);
                break;
            case 1:
                this.viewModel.connectIotBle(ConnectionMode.PASSIVE);
                break;
            default:
                BikeConnectViewModel viewModel = this.viewModel;
                viewModel.launchMqttTimer(false);
                break;
        }
    }
}
