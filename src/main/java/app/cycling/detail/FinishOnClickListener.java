/*
 * Dialog click listener that closes the auto-record detail activity only when built with
 * finishOnConfirm true; otherwise clicks do nothing.
 */
package app.cycling.detail;

import android.content.DialogInterface;

import tw.com.prinevia.bikonnect2.ui.home.activity.detail.AutoRecordDetailActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final boolean finishOnConfirm;
    public final AutoRecordDetailActivity activity;

    public FinishOnClickListener(boolean finishOnConfirm, AutoRecordDetailActivity svc) {
        this.finishOnConfirm = finishOnConfirm;
        activity = svc;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button in which is ignored, so every button behaves the same.
        if (finishOnConfirm) {
            activity.finish();
        }
    }
}
