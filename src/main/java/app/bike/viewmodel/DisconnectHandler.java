/*
 * Handles an MQTT connection loss. It logs the loss, resets the bike status, signal reading and
 * version held by the view model to empty values, flags an MQTT error, and asks the view model to
 * disable defense for whichever connection dropped.
 */
package app.bike.viewmodel;


import app.misc.OrientationEvent;
import app.model.ErrorState;
import app.model.IoTRssi;


import logging.AppLog;

import mqtt2.ConnectionListener;


public final class DisconnectHandler implements ConnectionListener {
    public final BikeConnectViewModel viewModel;

    public DisconnectHandler(BikeConnectViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void onDisconnected(Throwable cause, boolean isPrimary) {
        AppLog logger = AppLog.INSTANCE;
        logger.setTag("Mqtt Status");
        logger.logVerbose("is disconnected");
        if (cause != null) {
            cause.printStackTrace();
        }

        BikeConnectViewModel viewModel = this.viewModel;
        // Posted: MqttConnection tells its listeners on the thread that connects or disconnects.
        viewModel.bikeStatus.postValue(new OrientationEvent(0));
        // An empty name with a reading of -1 replaces the last reported signal value.
        viewModel.rssiEvent.postValue(new OrientationEvent(new IoTRssi("", -1)));
        viewModel.versionEvent.postValue(new OrientationEvent(""));

        // This is the same ErrorState(null, 7) that ResetAction writes, so both paths leave an
        // identical error value.
        ErrorState errorState = new ErrorState(null, 7);
        viewModel.mqttErrorState.setValue(errorState);

        // isPrimary is passed through unchanged and tells the view model which connection was
        // lost.
        viewModel.launchDisableDefense(isPrimary);
    }
}
