package app.bike.viewmodel;

import androidx.lifecycle.ViewModelKt;

import app.injection.CoroutineBuilders;
import app.injection.CoroutineDispatchers;

import dispatch.CoroutineContextHolder;
import dispatch.IoDispatcher;

import java.util.TimerTask;

import scope.CoroutineScope;

/**
 * Runs on the Timer's thread. Index 0 retries BLE and 1 retries IoT BLE, both with PASSIVE. Any
 * other index launches an MQTT connect on IO with false.
 */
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
                CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                CoroutineContextHolder dispatcher = CoroutineDispatchers.INSTANCE;
                CoroutineBuilders.launch(scope, IoDispatcher.INSTANCE, null,
                        new MqttConnectLambda(viewModel, false, null), 2);
                break;
        }
    }
}
