/*
 * Binds a panel with a ride button and four included tab_item_view layouts, each held as an
 * IconTextBinding2. fromRoot() maps eight slots and passes the four includes, a FrameLayout and
 * the RideButtonView to RideControlsBinding. It then registers each non-null include as a
 * contained binding and calls invalidateAll(). Invalidating, checking for pending work and
 * executing all fan out from this binding to the four includes, so one rebind of the panel
 * refreshes every tab. onFieldChange() records a whole-object change with one dirty bit per
 * include.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.litzmo.smartz.R;


import tw.com.prinevia.bikonnect2.utils.view.RideButtonView;

/**
 * 騎乘控制面板。<br>
 * Ride control panel.<br>
 * Panel de control de paseo.<br>
 * ライド制御パネル。
 */
public final class RideControlBinding extends RideControlsBinding {
    /**
     * Eight is the slot count, and only slot 0, the root, holds includes.
     */
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(8);
    public static final SparseIntArray viewIdMap;

    static {
        // The four includes in slot 0 take slots 1 to 4 and all inflate R.layout.tab_item_view.
        // mapBindings() places each include's binding, not its root view, in its slot, which is
        // why those slots are cast to IconTextBinding2.
        includedLayouts.setIncludes(0, new String[]{"tab_item_view", "tab_item_view", "tab_item_view", "tab_item_view"}, new int[]{1, 2, 3, 4}, new int[]{R.layout.tab_item_view, R.layout.tab_item_view, R.layout.tab_item_view, R.layout.tab_item_view});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.content_view, 5);
        viewIdMap.put(R.id.divider, 6);
        viewIdMap.put(R.id.ride_btn, 7);
    }

    /**
     * Bits 1, 2, 4 and 8 are set by the four include handlers in that order. Bit 16 is set only by
     * invalidateAll().
     */
    public long dirtyFlags;

    public RideControlBinding(
            DataBindingComponent component,
            View root,
            IconTextBinding2 centerControls,
            FrameLayout bottomLabelViews,
            IconTextBinding2 locationControl,
            RideButtonView rangeControl,
            IconTextBinding2 statusControl,
            IconTextBinding2 bikeControl
    ) {
        super(component, root, centerControls, bottomLabelViews, locationControl, rangeControl, statusControl, bikeControl);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static RideControlBinding fromRoot(View view) {
        RideControlBinding result;
        // A count of 8 is one above the highest slot read (7). Slots 1 to 4 are the four
        // IconTextBinding2 includes.
        Object[] mapped = mapBindings(null, view, 8, includedLayouts, viewIdMap);
        IconTextBinding2 recordTab = (IconTextBinding2) mapped[2];
        FrameLayout rideButtonContainer = (FrameLayout) mapped[5];
        View divider = (View) mapped[6];
        IconTextBinding2 notificationTab = (IconTextBinding2) mapped[3];
        RideButtonView rideButton = (RideButtonView) mapped[7];
        IconTextBinding2 userTab = (IconTextBinding2) mapped[4];
        IconTextBinding2 activityTab = (IconTextBinding2) mapped[1];
        // The slots map to parameters this way: slot 2 becomes centerControls, slot 3
        // locationControl, slot 4 statusControl, slot 1 bikeControl, slot 5 bottomLabelViews and
        // slot 7 rangeControl. The divider in slot 6 isn't passed on.
        RideControlBinding homeTabs = new RideControlBinding(null, view, recordTab, rideButtonContainer, notificationTab,
                rideButton, userTab, activityTab);
        result = homeTabs;
        homeTabs.dirtyFlags = -1L;
        ViewDataBinding includedRecord = homeTabs.leftControl;
        // setContainedBinding() makes this binding the parent of the include, and an include is
        // skipped if its slot came back null.
        if (includedRecord != null) {
            homeTabs.setContainedBinding(includedRecord);
        }
        ((ConstraintLayout) mapped[0]).setTag(null);
        ViewDataBinding includedNotification = homeTabs.centerControl;
        if (includedNotification != null) {
            homeTabs.setContainedBinding(includedNotification);
        }
        ViewDataBinding includedUser = homeTabs.rightControl;
        if (includedUser != null) {
            homeTabs.setContainedBinding(includedUser);
        }
        ViewDataBinding includedActivity = homeTabs.extraControl;
        if (includedActivity != null) {
            homeTabs.setContainedBinding(includedActivity);
        }
        // invalidateAll() runs last because it calls into all four includes, so they must already
        // be assigned and registered.
        result.setRootTag(view);
        homeTabs.invalidateAll();
        return homeTabs;
    }

    // Applies pending changes and runs the included layouts' bindings.
    @Override
    public final void executeBindings() {
        // The dirty bits are only cleared here, never tested, so every pass runs all four includes
        // whichever bit was set.
        synchronized (this) {
            dirtyFlags = 0;
        }
        // executeBindingsOn() has each include run its own pending bindings, so an include with
        // nothing pending does no work.
        executeBindingsOn(this.extraControl);
        executeBindingsOn(this.leftControl);
        executeBindingsOn(this.rightControl);
        executeBindingsOn(this.centerControl);
    }

    // Reports whether this binding or any included layout is still pending.
    @Override
    public final boolean hasPendingBindings() {
        // The panel's own bits are checked first, under the lock. The includes are then asked in
        // turn, and the first one with pending work ends the search.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (extraControl.hasPendingBindings()) {
            return true;
        }
        if (leftControl.hasPendingBindings()) {
            return true;
        }
        if (rightControl.hasPendingBindings()) {
            return true;
        }
        if (centerControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Marks every binding, including the included layouts, as changed and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 16 marks the panel itself. Each include's invalidateAll() then sets its own flags,
            // so the next executeBindings() finds work in all of them.
            dirtyFlags = 16;
        }
        extraControl.invalidateAll();
        leftControl.invalidateAll();
        rightControl.invalidateAll();
        centerControl.invalidateAll();
        requestRebind();
    }

    // Marks the changed included layout as dirty.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 to 3 selects an include handler, and any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onFirstIncludeChanged((IconTextBinding2) object, fieldId);
            case 1:
                return onSecondIncludeChanged((IconTextBinding2) object, fieldId);
            case 2:
                return onThirdIncludeChanged((IconTextBinding2) object, fieldId);
            case 3:
                return onFourthIncludeChanged((IconTextBinding2) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onFirstIncludeChanged(IconTextBinding2 object, int fieldId) {
        // fieldId 0 is the library's whole-object id (BR._all). Any other field id of the include
        // is not recorded and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            // Returning true makes the library schedule a rebind of this binding.
            return true;
        }
        return false;
    }

    private boolean onSecondIncludeChanged(IconTextBinding2 object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onThirdIncludeChanged(IconTextBinding2 object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onFourthIncludeChanged(IconTextBinding2 object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
