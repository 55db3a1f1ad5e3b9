/*
 * Routes two fragment callbacks to the same action: a swipe-to-refresh gesture and a returning
 * activity result both ask the fragment's view model to fetch GPS info again.
 */
package app.autorecord;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class RideEventListener implements OnRefreshListener, ActivityResultCallback {
    public final AutoRecordFragment fragment;

    public RideEventListener(AutoRecordFragment autoRecordFragment) {
        this.fragment = autoRecordFragment;
    }

    @Override // refresh.RefreshListener
    public void onRefresh() {
        this.fragment.getViewModel().fetchGPSInfo();
    }

    @Override // result.ResultCallback
    public void onActivityResult(Object obj) {
        ActivityResult callbackResult = (ActivityResult) obj;
        // Only result code 1642 triggers a refetch, and every other code, cancel included, is
        // ignored; the cast above throws if anything but an ActivityResult arrives.
        if (callbackResult.getResultCode() == 1642) {
            this.fragment.getViewModel().fetchGPSInfo();
        }
    }
}
