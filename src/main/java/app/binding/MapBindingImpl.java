/*
 * Binds the map screen's floating action button and caption text. The public constructor maps 13
 * slots, passes five of them to FabBinding, creates the click callback and calls invalidateAll.
 * The pass that follows attaches mCallback to the fab and writes mLabelText into the caption. A
 * click then reaches onClick, the ClickHandler method this object hands to its ClickListener,
 * which posts an OrientationEvent to the view model's back event when a view model is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.BindingAdapters;
import app.iot.IotSwitchViewModel;
import app.misc.OrientationEvent;

import callback.ClickHandler;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.Unit;

/**
 * 0x4 is the full pass from invalidateAll(). The mask 0x5 adds 0x1 for the caption text. The click listener
 * goes on only with 0x4.
 */
public final class MapBindingImpl extends FabBinding implements ClickHandler {

    /**
     * Lists slots 3 to 12. Slots 1 and 2 are not in this map; the constructor reads them as the
     * fab and a TextView, and it clears their tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.full_map, 3);
        sViewsWithIds.put(com.litzmo.smartz.R.id.iot_information_mask, 4);
        sViewsWithIds.put(com.litzmo.smartz.R.id.time_title, 5);
        sViewsWithIds.put(com.litzmo.smartz.R.id.bike_battery_title, 6);
        sViewsWithIds.put(com.litzmo.smartz.R.id.location_title, 7);
        sViewsWithIds.put(com.litzmo.smartz.R.id.bike_battery, 8);
        sViewsWithIds.put(com.litzmo.smartz.R.id.battery_divider, 9);
        sViewsWithIds.put(com.litzmo.smartz.R.id.iot_battery_title, 10);
        sViewsWithIds.put(com.litzmo.smartz.R.id.iot_battery, 11);
        sViewsWithIds.put(com.litzmo.smartz.R.id.iot_location, 12);
    }

    /**
     * Holds -1 during construction, 0x4 after invalidateAll and 0 after a pass. The caption is
     * rewritten when bit 0x4 or bit 0x1 is set.
     */
    public long mDirtyFlags;
    /**
     * Built once in the constructor and reused by every 0x4 pass, so the fab always gets the same
     * listener object.
     */
    public final ClickListener mCallback;

    public MapBindingImpl(View root) {
        // The count of 13 is one above the highest slot read, 12.
        this(root, mapBindings(null, root, 13, null, sViewsWithIds));
    }
    private MapBindingImpl(View root, Object[] bindings) {
        // FabBinding receives the slots in the order 8, 1, 11, 12, 2. Changing that order would
        // cast a view to the wrong field.
        super(null, root, (TextView) bindings[8]
            , (FloatingActionButton) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[2]
            );
        // All bits stay set until invalidateAll() replaces them with 0x4.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tags that were used to find these views during mapping.
        this.actionFab.setTag(null);
        this.captionText.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll(), whose 0x4 pass attaches it to the fab.
        mCallback = new ClickListener(1, 1, this);
        invalidateAll();
    }

    @Override
    public final void onClick(int i) {
        // Reads the field once, so the null check and the call below use the same reference.
        IotSwitchViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;




        // With no view model set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != null;
        if (viewModelJavaLangObjectNull) {


                // Wraps Unit.INSTANCE in a new OrientationEvent on each click, so every click
                // posts a distinct event object.
                viewModel.getBackEvent().setValue(new OrientationEvent(Unit.INSTANCE));
        }
    }

    @Override
    public final void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock. A change marked while the
        // views are being updated sets fresh bits and so lands in the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The label is read outside the lock, so the pass uses its value as of this moment.
        java.lang.String labelText = mLabelText;
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionFab.setOnClickListener(mCallback);
        }
        // 0x5 is 0x4 plus 0x1. The full pass sets 0x4, so it enters this branch and writes the
        // label even when 0x1 was never marked.
        if ((dirtyFlags & 0x5L) != 0) {

            BindingAdapters.setText(this.captionText, labelText);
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
        synchronized(this) {
                // Replaces the value rather than OR-ing into it, which drops the -1 that the
                // constructor set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field change, so no observed change marks a bit here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id and returns false for each one.
        return false;
    }
}
