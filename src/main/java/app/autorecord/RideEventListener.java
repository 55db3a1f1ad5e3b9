package app.autorecord;

import refresh.RefreshListener;
import result.CallbackResult;
import result.ResultCallback;

/**
 * A refresh and a result event with code 1642 both start the same GPS info fetch.
 */
public final class RideEventListener implements RefreshListener, ResultCallback {
    public final AutoRecordFragment fragment;

    public RideEventListener(AutoRecordFragment autoRecordFragment) {
        this.fragment = autoRecordFragment;
    }

    @Override // refresh.RefreshListener
    public void onRefresh() {
        this.fragment.getViewModel().fetchGPSInfo();
    }

    @Override // result.ResultCallback
    public void onEvent(Object obj) {
        // The cast throws if the event is not a CallbackResult.
        CallbackResult callbackResult = (CallbackResult) obj;
        if (callbackResult.code == 1642) {
            this.fragment.getViewModel().fetchGPSInfo();
        }
    }
}
