package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

/**
 * Only iconView reaches the base class. The other fifteen ids in the table are not passed on.
 */
public final class RideInfoBinding extends IconBindingBase2 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Icons and values alternate from index 4 (time_icon 4, time 5 … cadence_icon 14, cadence
        // 15), and battery_icon closes the table at 16. Inserting an entry shifts every index
        // after it.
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
    public RideInfoBinding(View root) {
        this(root, mapBindings(null, root, 17, null, sViewsWithIds));
    }

    private RideInfoBinding(View root, Object[] bindings) {
        this(null, root, (AppCompatImageView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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

    @Override
    public final void executeBindings() {
        // Clearing only; no view is written during an update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
