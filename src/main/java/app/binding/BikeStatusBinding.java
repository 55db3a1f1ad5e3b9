/*
 * Binds the bike status summary layout. The constructor maps thirteen view slots, passes five of
 * them to SummaryBinding and prepares one click listener for rightIcon. executeBindings() attaches
 * that listener once invalidateAll() has set 0x2. A click asks summaryViewModel to update the
 * bike.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.bike.dispatch.BikeViewModel;
import com.litzmo.smartz.R;

import callback.ClickHandler;

public final class BikeStatusBinding extends SummaryBinding implements ClickHandler {
    /**
     * Id-to-slot map for slots 2 to 12. Slot 0 is the root, and slot 1 is not listed here, so it
     * is found by its binding tag.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;


    public final ClickListener mboundView1;

    public BikeStatusBinding(View root) {
        // 13 covers slots 0 to 12 and must stay above every index in sViewsWithIds.
        this(root, mapBindings(null, root, 13, null, sViewsWithIds));
    }

    private BikeStatusBinding(View root, Object[] viewArray) {
        super(null, root, (TextView) viewArray[7], (AppCompatImageView) viewArray[2], (TextView) viewArray[11], (AppCompatImageView) viewArray[1], (TextView) viewArray[4]);
        long dirtyFlags = -1;

        AppCompatImageView batteryImg = (AppCompatImageView) viewArray[5];

        TextView batteryTitle = (TextView) viewArray[6];
        TextView batteryTxt = (TextView) viewArray[7];
        TextView batteryUnit = (TextView) viewArray[8];
        AppCompatImageView bikeConnectionStatus = (AppCompatImageView) viewArray[2];
        TextView bikeNameTxt = (TextView) viewArray[3];

        AppCompatImageView odoImg = (AppCompatImageView) viewArray[9];
        TextView odoTitle = (TextView) viewArray[10];
        TextView odoTxt = (TextView) viewArray[11];
        TextView odoUnit = (TextView) viewArray[12];


        // -1 marks everything dirty only until invalidateAll() below sets 0x2.
        mDirtyFlags = dirtyFlags;
        ((ConstraintLayout) viewArray[0]).setTag(null);
        // Clears the binding tag mapBindings() used to find rightIcon.
        rightIcon.setTag(null);
        setRootTag(root);

        // Attached to rightIcon in executeBindings() only when 0x2 is set.
        mboundView1 = new ClickListener(1, 1, this);

        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {

        // The source id is ignored, so every click has the same effect. Nothing happens while
        // summaryViewModel is null.
        BikeViewModel flag = summaryViewModel;
        if (flag != null) {
            flag.launchUpdateBike(true);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;

        // Reading and zeroing together under the lock keeps a flag set during this run for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;
        }

        // 0x2 comes only from invalidateAll(), so the listener is set once per invalidateAll() call, not on every rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            rightIcon.setOnClickListener(mboundView1);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // A plain assignment, because 0x2 is the only bit used.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int localFieldIndex) {
        // No observable field is tracked, so nothing but invalidateAll() marks this binding dirty.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bike_connection_status, 2);
        sViewsWithIds.put(R.id.bike_name_txt, 3);
        sViewsWithIds.put(R.id.update_time_txt, 4);
        sViewsWithIds.put(R.id.battery_img, 5);
        sViewsWithIds.put(R.id.battery_title, 6);
        sViewsWithIds.put(R.id.battery_txt, 7);
        sViewsWithIds.put(R.id.battery_unit, 8);
        sViewsWithIds.put(R.id.odo_img, 9);
        sViewsWithIds.put(R.id.odo_title, 10);
        sViewsWithIds.put(R.id.odo_txt, 11);
        sViewsWithIds.put(R.id.odo_unit, 12);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }
}
