/*
 * Lazily builds objects for an auto-record fragment: invoke() switches on the case number fixed at
 * construction and returns either a new adapter over the fragment's view model or a new dialog
 * whose message and button text come from string resources.
 */
package app.autorecord;

import com.litzmo.smartz.R;

import kotlin.jvm.functions.Function0;

public final class AutoRecordFactory implements Function0 {
    public final int caseId;
    public final AutoRecordFragment fragment;

    public AutoRecordFactory(AutoRecordFragment autoRecordFragment, int i) {
        this.caseId = i;
        this.fragment = autoRecordFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AutoRecordFragment autoRecordFragment = this.fragment;
        switch (this.caseId) {
            case 0:
                return new AutoRecordAdapter(autoRecordFragment.getViewModel());
            case 1:
                return app.misc.DialogFactory.INSTANCE.createSimpleDialog(null, autoRecordFragment.getString(R.string.no_bike_content), autoRecordFragment.getString(R.string.dialog_ok), null);
            // Any case number other than 0 or 1, negatives included, lands here and yields the
            // no-record-for-today dialog.
            default:
                return app.misc.DialogFactory.INSTANCE.createSimpleDialog(null, autoRecordFragment.getString(R.string.no_record_found_for_today), autoRecordFragment.getString(R.string.dialog_ok), null);
        }
    }
}
