/*
 * View click listener whose onClick reads IoTLocationActivity.DEFAULT_MODE into a local on each
 * click.
 */
package app.iot;

import android.view.View;

import tw.com.prinevia.bikonnect2.ui.iotlocation.IoTLocationActivity;

public final class LocationClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = IoTLocationActivity.DEFAULT_MODE;
    }
}
