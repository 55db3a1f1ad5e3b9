/*
 * Concrete bike summary binding that copies the four strings of the current Header into its text
 * views whenever the dirty flags say so. The constructor maps the views, clears their tags and
 * calls invalidateAll(). setHeader() in the base class calls invalidateAll() again, which sets the
 * flags and requests a rebind. executeBindings() later takes and clears those flags under the same
 * lock that hasPendingBindings() reads them with.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import app.core.BindingAdapters;
import mybike.Header;

import com.litzmo.smartz.R;

public final class BikeInfoBinding extends BikeInfoBaseBinding {

    /**
     * Extra layout ids take slots 5 to 14 of the array from mapBindings(); slots 0 to 4 hold the
     * root and the four text views whose tags the private constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.group_invisible, 5);
        sViewsWithIds.put(R.id.bike_image, 6);
        sViewsWithIds.put(R.id.negative_space, 7);
        sViewsWithIds.put(R.id.change_bike_image_btn, 8);
        sViewsWithIds.put(R.id.change_bike_name_btn, 9);
        sViewsWithIds.put(R.id.bike_model_title, 10);
        sViewsWithIds.put(R.id.bike_odo_title, 11);
        sViewsWithIds.put(R.id.battery_health_button, 12);
        sViewsWithIds.put(R.id.group_invisible_outside, 13);
        sViewsWithIds.put(R.id.arrow_right, 14);
    }

    public BikeInfoBinding(DataBindingComponent bindingComponent, View root, TextView batteryHealthText, AppCompatImageView bikeImage, TextView modelText, TextView nameText, TextView odometerText, AppCompatImageView changeNameButton) {
        super(bindingComponent, root, batteryHealthText, bikeImage, modelText, nameText, odometerText, changeNameButton);
    }
    public BikeInfoBinding(View root) {
        // 15 is one more than the highest slot in sViewsWithIds, which is 14.
        this(root, mapBindings(null, root, 15, null, sViewsWithIds));
    }

    private BikeInfoBinding(View root, Object[] bindings) {
        // Slot indices come from the layout's tags or from sViewsWithIds: bindings[6] is the
        // bike_image view and bindings[9] the change_bike_name_btn view.
        this(null, root, (TextView) bindings[4], (AppCompatImageView) bindings[6], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (AppCompatImageView) bindings[9]);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        ((View) bindings[4]).setTag(null);
        setRootTag(root);
        // Without this call the flags would stay at their default 0, no rebind would be scheduled,
        // and executeBindings() would skip every setText().
        invalidateAll();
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
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 (value 2) falls inside the 0x3 mask in executeBindings(), so invalidateAll() forces every text to be
            // rewritten.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Header bikeInfo = this.bikeInfo;
        // Only bits 0 and 1 matter, and invalidateAll() sets bit 1. Example: after setHeader(h),
        // dirtyFlags is 2 and 2 & 3 = 2, so the four getters of h run and their results are shown.
        long bikeInfoFlags = dirtyFlags & 0x3L;
        String bikeInfoGetBikeName;
        String bikeInfoGetBatteryHealth;
        String bikeInfoGetOdo;
        String bikeInfoGetBikeModel;

        if (bikeInfoFlags != 0L && bikeInfo != null) {
            bikeInfoGetBikeName = bikeInfo.getBikeName();
            bikeInfoGetBatteryHealth = bikeInfo.getBatteryHealth();
            bikeInfoGetOdo = bikeInfo.getOdo();
            bikeInfoGetBikeModel = bikeInfo.getBikeModel();
        } else {
            bikeInfoGetBikeName = null;
            bikeInfoGetBatteryHealth = null;
            bikeInfoGetOdo = null;
            bikeInfoGetBikeModel = null;
        }
        // This is guarded separately, so a pass with no relevant bit set leaves the views alone
        // instead of blanking them with the null defaults above.
        if (bikeInfoFlags != 0L) {
            BindingAdapters.setText(this.batteryHealthText, bikeInfoGetBatteryHealth);
            BindingAdapters.setText(this.modelText, bikeInfoGetBikeModel);
            BindingAdapters.setText(this.nameText, bikeInfoGetBikeName);
            BindingAdapters.setText(this.odometerText, bikeInfoGetOdo);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
