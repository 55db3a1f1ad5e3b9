package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class TitleViewBindingImpl extends InfoCardBinding {
    /**
     * Starts at 0, so hasPendingBindings() reports clean until invalidateAll() runs.
     */
    public long dirtyFlags;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // Maps each view id to its index, 1 through 15; index 0 is not mapped.
        VIEW_IDS.put(R.id.name_txt, 1);
        VIEW_IDS.put(R.id.bike_img, 2);
        VIEW_IDS.put(R.id.bike_name, 3);
        VIEW_IDS.put(R.id.chart_btn, 4);
        VIEW_IDS.put(R.id.record_view, 5);
        VIEW_IDS.put(R.id.battery_title, 6);
        VIEW_IDS.put(R.id.battery_txt, 7);
        VIEW_IDS.put(R.id.battery_unit, 8);
        VIEW_IDS.put(R.id.distance_title, 9);
        VIEW_IDS.put(R.id.distance_txt, 10);
        VIEW_IDS.put(R.id.distance_unit, 11);
        VIEW_IDS.put(R.id.average_speed_title, 12);
        VIEW_IDS.put(R.id.average_speed_txt, 13);
        VIEW_IDS.put(R.id.average_speed_unit, 14);
        VIEW_IDS.put(R.id.title_divider, 15);
    }

    /**
     * All seven views go to InfoCardBinding, in its order; this class adds only the dirtyFlags
     * handling.
     */
    public TitleViewBindingImpl(DataBindingComponent beanComponent, View root, TextView titleText, TextView dataText, TextView unitText, AppCompatImageView arrowImage, TextView diagnosisText, TextView timeText, ConstraintLayout infoView) {
        super(beanComponent, root, titleText, dataText, unitText, timeText, arrowImage, diagnosisText, infoView);
    }
    public TitleViewBindingImpl(View root) {
        this(root, mapBindings(null, root, 16, null, VIEW_IDS));
    }

    private TitleViewBindingImpl(View root, Object[] bindings) {
        this(null, root, (TextView) bindings[13], (TextView) bindings[7], (TextView) bindings[3], (AppCompatImageView) bindings[4], (TextView) bindings[10], (TextView) bindings[1], (ConstraintLayout) bindings[0]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Sets bit 0x1 before calling requestRebind(), so hasPendingBindings() reports true until executeBindings() resets the flags.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }
    /**
     * Always returns false: no field change marks a flag in this binding.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
