/*
 * Dialog click handler for the bike-selection screen. It ignores which dialog button was pressed
 * and acts on the list position captured at construction. The kind code chooses the next step: it
 * either starts the MQTT connection flow or the bike-loading flow for that position, both through
 * BikeSelectLaunch.
 */
package app.bike;

import android.content.DialogInterface;




import tw.com.prinevia.bikonnect2.ui.bike.selectbike.SelectBikeActivity;

public final class BikeSelectClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SelectBikeActivity activity;
    public final int position;

    public BikeSelectClickListener(SelectBikeActivity selectBikeActivity, int position, int kind) {
        this.kind = kind;
        this.activity = selectBikeActivity;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final int position = this.position;
        final SelectBikeActivity selectBikeActivity = this.activity;
        // Kind 0 leads to the MQTT connection launch, and every other value leads to bike loading.
        switch (this.kind) {
            case 0: {
                int defaultCode = SelectBikeActivity.DEFAULT_CODE;
                BikeSelectLaunch.launchConnectMqtt(selectBikeActivity, position);
                return;
            }
            default: {
                int defaultCode = SelectBikeActivity.DEFAULT_CODE;
                BikeSelectLaunch.launchLoadBike(selectBikeActivity, position);
                return;
            }
        }
    }
}
