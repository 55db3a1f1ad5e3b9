/*
 * One click listener serves several BikesFragment controls, and the index fixed at construction
 * selects the action. Index 0 manages the Bluetooth link: a notice dialog blocks it while the home
 * pager reports page 4, a connected bike is disconnected, and otherwise permissions are checked
 * before location permissions are requested. Index 1 starts an active IoT BLE connection and the
 * MQTT timer, 2 reposts the current orientation, 3 posts a loading event, and any other index
 * posts a clear event.
 */
package app.bike.viewmodel;

import android.content.Context;
import android.os.Build;
import android.view.View;


import androidx.core.content.ContextCompat;
import android.content.pm.PackageManager;
import app.launcher2.LocationPermissionRequester;
import app.misc.DialogFactory;
import app.misc.OrientationEvent;
import app.settings.RideStatusSettings;

import reference.PermissionCheckReference;

import com.litzmo.smartz.R;


import kotlin.Lazy;
import kotlin.Unit;

import tw.com.prinevia.bikonnect2.ui.home.user.BikesFragment;


public final class BikeClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick; every value above 3 falls to the default branch.
     */
    public final int index;
    public final BikesFragment fragment;

    public BikeClickListener(BikesFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BikesFragment bikesFragment = this.fragment;
        BikeConnectViewModel viewModel;

        switch (index) {
            case 0:
                RideStatusSettings rideStatusSettings = RideStatusSettings.instance;
                // While the home pager reports page 4, only the riding alarm notice is shown and
                // the connection is left untouched.
                if (rideStatusSettings.getHomePager() == 4) {
                    DialogFactory dialogFactory = DialogFactory.INSTANCE;
                    dialogFactory.createDialog(
                            bikesFragment.getString(R.string.notice),
                            bikesFragment.getString(R.string.riding_alarm_content),
                            bikesFragment.getString(R.string.dialog_ok),
                            null, null, null, false)
                            .show(bikesFragment.getChildFragmentManager(), "ERROR");
                } else if (bikesFragment.getBleConnected()) {
                    if (rideStatusSettings.getHomePager() != 4) {
                        bikesFragment.getViewModel().getBluetoothModel().getDevice().sendDisconnect();
                    } else {
                        DialogFactory dialogFactory = DialogFactory.INSTANCE;
                        dialogFactory.createDialog(
                                bikesFragment.getString(R.string.notice),
                                bikesFragment.getString(R.string.riding_alarm_content),
                                bikesFragment.getString(R.string.dialog_ok),
                                null, null, null, false)
                                .show(bikesFragment.getChildFragmentManager(), "ERROR");
                    }
                } else {
                    Lazy lazy = bikesFragment.getPermissionResultHandler();
                    int sdkInt = Build.VERSION.SDK_INT;
                    // API level 31 brought the runtime BLUETOOTH_SCAN and BLUETOOTH_CONNECT
                    // permissions, so older devices go straight to the location request.
                    if (sdkInt >= 31) {
                        String[] permissions = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
                        // getContext can be null while the fragment is detached; the launcher path
                        // is then taken.
                        Context context = bikesFragment.getContext();
                        // Only the scan permission is checked. When it is granted, the location
                        // request runs directly; otherwise a launcher asks for both permissions
                        // and carries a reference to the requester's checkPermission method.
                        if (context != null && ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                            ((LocationPermissionRequester) lazy.getValue()).requestLocationPermissions();
                        } else {
                            bikesFragment.registerPermissionLauncher(
                                    new PermissionCheckReference(0,
                                            (LocationPermissionRequester) lazy.getValue(),
                                            LocationPermissionRequester.class,
                                            "checkPermission",
                                            "checkPermission()V",
                                            0, 2))
                                    .launch(permissions);
                        }
                    } else {
                        ((LocationPermissionRequester) lazy.getValue()).requestLocationPermissions();
                    }
                }
                break;
            case 1:
                // The user-initiated connection uses ACTIVE mode, unlike the PASSIVE mode used by
                // timer tasks, and it starts the MQTT timer with true.
                bikesFragment.getViewModel().connectIotBle(ConnectionMode.ACTIVE);
                viewModel = bikesFragment.getViewModel();
                viewModel.launchMqttTimer(true);
                break;
            case 2:
                viewModel = bikesFragment.getViewModel();
                // When no orientation event is stored, nothing is posted; otherwise its payload is
                // cast to Boolean and rewrapped on orientationResult.
                OrientationEvent currentEvent = (OrientationEvent) viewModel.orientationEvent.getValue();
                if (currentEvent != null) {
                    Boolean isLandscape = (Boolean) currentEvent.orientation;
                    viewModel.orientationResult.postValue(
                            new OrientationEvent(isLandscape));
                }
                break;
            case 3:
                bikesFragment.getViewModel().getShowLoadingEvent().postValue(new OrientationEvent(Unit.INSTANCE));
                break;
            default:
                bikesFragment.getViewModel().clearEvent.postValue(new OrientationEvent(Unit.INSTANCE));
                break;
        }
    }
}
