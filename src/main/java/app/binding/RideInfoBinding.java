/*
 * Binds a ride info panel that shows a close icon, a description, icon and value pairs for time,
 * distance, speed, assist level, elevation and cadence, and a battery icon. fromRoot() maps
 * seventeen slots by id but hands only the close icon to IconBindingBase2; the other views are
 * cast into locals and then dropped. Like the other static bindings here, the rebind pass only
 * clears mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class RideInfoBinding extends IconBindingBase2 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Sixteen ids take slots 1 to 16 in this order; slot 0 is the root layout.
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.left_guideline, 3);
        sViewsWithIds.put(R.id.time_icon, 4);
        sViewsWithIds.put(R.id.time, 5);
        sViewsWithIds.put(R.id.distance_icon, 6);
        sViewsWithIds.put(R.id.distance, 7);
        sViewsWithIds.put(R.id.speed_icon, 8);
        sViewsWithIds.put(R.id.speed, 9);
        sViewsWithIds.put(R.id.assist_level_icon, 10);
        sViewsWithIds.put(R.id.assist_level, 11);
        sViewsWithIds.put(R.id.elevation_icon, 12);
        sViewsWithIds.put(R.id.elevation, 13);
        sViewsWithIds.put(R.id.cadence_icon, 14);
        sViewsWithIds.put(R.id.cadence, 15);
        sViewsWithIds.put(R.id.battery_icon, 16);
    }

    public RideInfoBinding(DataBindingComponent bindingComponent, @NonNull View root, AppCompatImageView iconView) {
        super(bindingComponent, root, iconView);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static RideInfoBinding fromRoot(View view) {
        // Seventeen slots: the root plus the sixteen ids above.
        Object[] mapped = mapBindings(null, view, 17, null, sViewsWithIds);
        // Go by slot, not by local name: slot 11 is R.id.assist_level, slot 15 is R.id.cadence and
        // slot 16 is R.id.battery_icon.
        TextView powerText = (TextView) mapped[11];
        AppCompatImageView powerIcon = (AppCompatImageView) mapped[10];
        AppCompatImageView chartImage = (AppCompatImageView) mapped[16];
        TextView batteryText = (TextView) mapped[15];
        AppCompatImageView batteryIcon = (AppCompatImageView) mapped[14];
        AppCompatImageView closeIcon = (AppCompatImageView) mapped[1];
        TextView titleText = (TextView) mapped[2];
        TextView cadenceText = (TextView) mapped[7];
        AppCompatImageView cadenceIcon = (AppCompatImageView) mapped[6];
        TextView altitudeText = (TextView) mapped[13];
        AppCompatImageView altitudeIcon = (AppCompatImageView) mapped[12];
        Guideline guideline = (Guideline) mapped[3];
        TextView heartRateText = (TextView) mapped[9];
        AppCompatImageView heartRateIcon = (AppCompatImageView) mapped[8];
        TextView speedText = (TextView) mapped[5];
        AppCompatImageView speedIcon = (AppCompatImageView) mapped[4];
        // Slot 1, R.id.close, becomes the base class's iconView; it is the only mapped view this
        // binding keeps.
        RideInfoBinding chartExplanation = new RideInfoBinding(null, view, closeIcon);
        // Fully dirty until invalidateAll() below sets the word to 0x1.
        chartExplanation.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        chartExplanation.setRootTag(view);
        // Runs after setRootTag(), so the requested rebind finds the binding already attached to
        // its root.
        chartExplanation.invalidateAll();
        return chartExplanation;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variables and no observed fields, so there is nothing to bind.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Rejects every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
