/*
 * Binds a dashboard screen with a map fragment, a battery area and a draggable list, and drives
 * the visibility of three icons from two nullable Boolean variables. Each setter stores its value,
 * sets its dirty bit and requests a rebind. executeBindings then snapshots and clears the flags
 * under the lock and writes only the views whose masks fired. fromRoot maps eighteen slots, passes
 * fifteen of them to the base constructor, and clears the tags on the root and on three icons.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;

public final class DashboardBinding3 extends ListScreenBaseBinding  {

    /**
     * Slots 1 to 3 are missing from this table because mapBindings finds those views by their
     * binding tags, not by id; fromRoot clears those tags after mapping.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.map_view, 4);
        sViewsWithIds.put(R.id.top_view, 5);
        sViewsWithIds.put(R.id.battery_view, 6);
        sViewsWithIds.put(R.id.battery_content_view, 7);
        sViewsWithIds.put(R.id.battery_img, 8);
        sViewsWithIds.put(R.id.battery_txt, 9);
        sViewsWithIds.put(R.id.hide_btn, 10);
        sViewsWithIds.put(R.id.dashboard_view, 11);
        sViewsWithIds.put(R.id.drag_img, 12);
        sViewsWithIds.put(R.id.dashboard_content_view, 13);
        sViewsWithIds.put(R.id.button_view, 14);
        sViewsWithIds.put(R.id.guideline, 15);
        sViewsWithIds.put(R.id.stop_btn, 16);
        sViewsWithIds.put(R.id.dashboard_setting_btn, 17);
    }

    // bit 0x1: showEmptyState changed, 0x2: showLoading changed, 0x4: full rebind
    public long dirtyFlags;

    public DashboardBinding3(DataBindingComponent bindingComponent, View root
    , androidx.constraintlayout.widget.ConstraintLayout bindList
    , android.widget.TextView emptyListMsg
    , androidx.constraintlayout.widget.ConstraintLayout emptyView
    , androidx.constraintlayout.widget.ConstraintLayout iconView
    , androidx.recyclerview.widget.RecyclerView listView
    , androidx.appcompat.widget.AppCompatImageView iconFive
    , androidx.constraintlayout.widget.ConstraintLayout iconTwo
    , androidx.appcompat.widget.AppCompatImageView iconThree
    , androidx.appcompat.widget.AppCompatImageView iconFour
    , androidx.fragment.app.FragmentContainerView mapFragment
    , androidx.appcompat.widget.AppCompatImageView iconNine
    , androidx.appcompat.widget.AppCompatImageView settingBtn
    , androidx.appcompat.widget.AppCompatImageView runBtn
    , androidx.constraintlayout.widget.ConstraintLayout infoView
    , androidx.appcompat.widget.AppCompatImageView iconSeven
    ) {
        super(bindingComponent, root, bindList, emptyListMsg, emptyView, iconView, listView, iconFive, iconTwo, iconThree, iconFour, mapFragment, iconNine, settingBtn, runBtn, infoView, iconSeven);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static DashboardBinding3 fromRoot(View view) {
        // Eighteen slots: index 0 is the root CoordinatorLayout, 1 to 3 are the tagged icons, and
        // 4 to 17 come from sViewsWithIds.
        Object[] mapped = mapBindings(null, view, 18, null, sViewsWithIds);
        ConstraintLayout statusLayout = (ConstraintLayout) mapped[7];
        AppCompatImageView statusIcon = (AppCompatImageView) mapped[8];
        TextView statusText = (TextView) mapped[9];
        ConstraintLayout topLayout = (ConstraintLayout) mapped[6];
        ConstraintLayout dashboardLayout = (ConstraintLayout) mapped[14];
        RecyclerView dashboardList = (RecyclerView) mapped[13];
        AppCompatImageView dragIcon = (AppCompatImageView) mapped[17];
        ConstraintLayout actionLayout = (ConstraintLayout) mapped[11];
        AppCompatImageView actionIcon = (AppCompatImageView) mapped[12];
        Guideline guideline = (Guideline) mapped[15];
        AppCompatImageView expandIcon = (AppCompatImageView) mapped[10];
        FragmentContainerView mapContainer = (FragmentContainerView) mapped[4];
        AppCompatImageView layerIcon = (AppCompatImageView) mapped[3];
        AppCompatImageView centerIcon = (AppCompatImageView) mapped[2];
        AppCompatImageView pauseIcon = (AppCompatImageView) mapped[16];
        ConstraintLayout bottomLayout = (ConstraintLayout) mapped[5];
        AppCompatImageView closeIcon = (AppCompatImageView) mapped[1];
        // Arguments go by position, so each local fills the base parameter at the same place
        // whatever its local name. statusIcon and guideline are cast but not passed.
        DashboardBinding3 ride = new DashboardBinding3(null, view, statusLayout, statusText, topLayout,
                dashboardLayout, dashboardList, dragIcon, actionLayout, actionIcon, expandIcon, mapContainer, layerIcon,
                centerIcon, pauseIcon, bottomLayout, closeIcon);
        // Sets all bits first; invalidateAll below replaces them with 0x4.
        ride.dirtyFlags = -1L;
        ((CoordinatorLayout) mapped[0]).setTag(null);
        layerIcon.setTag(null);
        centerIcon.setTag(null);
        closeIcon.setTag(null);
        ride.setRootTag(view);
        ride.invalidateAll();
        return ride;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is the full-rebind bit. It falls inside both masks 0x5 and 0x6 in
            // executeBindings, so one full rebind recomputes all three icons.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a field change to handle.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setShowEmptyState(java.lang.Boolean ShowEmptyState) {
        // Stored before the flag is set, so the value is in place when the rebind reads it.
        this.showEmptyState = ShowEmptyState;
        synchronized(this) {
            // Ored in, not assigned, so a pending showLoading bit or full-rebind bit survives.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 32 before the rebind is scheduled.
        notifyPropertyChanged(32);
        requestRebind();
    }

    /**
     * Unlike setShowEmptyState, this sends no property notification and cannot be reached through
     * setVariable, so callers must call it directly.
     */
    public final void setShowLoading(java.lang.Boolean showLoading) {
        this.showLoading = showLoading;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so a setter that runs during the bind sets bits for
        // the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean showEmptyState = this.showEmptyState;
        java.lang.Boolean showLoading = this.showLoading;
        boolean showEmptyStateIsNull = false;
        boolean showLoadingIsNull = false;
        int showEmptyStateVisibility = 0;
        int androidviewViewVISIBLEShowLoadingViewGONEShowLoadingViewVISIBLE = 0;
        int androidviewViewVISIBLEShowEmptyStateViewGONEShowEmptyStateViewVISIBLE = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            showEmptyStateIsNull = showEmptyState == null;
            // Bits 0x80 to 0x1000 record branch outcomes in the local copy only. The later tests
            // read just the 0x5 and 0x6 masks, so these bits never change which views are written.
            dirtyFlags |= showEmptyStateIsNull ? 0x100L : 0x80L;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            showLoadingIsNull = showLoading == null;
            dirtyFlags |= showLoadingIsNull ? 0x400L : 0x200L;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null Boolean counts as false. Null or false shows halfIcon and hides editIcon;
            // true hides halfIcon and shows editIcon.
            boolean showEmptyStateBoolean = showEmptyStateIsNull ? false : showEmptyState;
            dirtyFlags |= showEmptyStateBoolean ? 0x50L : 0x28L;
            showEmptyStateVisibility = showEmptyStateBoolean ? View.VISIBLE : View.GONE;
            androidviewViewVISIBLEShowEmptyStateViewGONEShowEmptyStateViewVISIBLE = showEmptyStateBoolean ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Null counts as false here too. Null or false leaves noContentIcon VISIBLE, and true sets
            // it GONE.
            boolean showLoadingBoolean = showLoadingIsNull ? false : showLoading;
            dirtyFlags |= showLoadingBoolean ? 0x1000L : 0x800L;
            androidviewViewVISIBLEShowLoadingViewGONEShowLoadingViewVISIBLE = showLoadingBoolean ? View.GONE : View.VISIBLE;
        }

        // Views are written only for the masks that fired, so a showLoading change alone leaves
        // halfIcon and editIcon untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            this.halfIcon.setVisibility(androidviewViewVISIBLEShowEmptyStateViewGONEShowEmptyStateViewVISIBLE);
            this.editIcon.setVisibility(showEmptyStateVisibility);
        }
        // Example: setShowEmptyState(false) followed by setShowLoading(true) before a pass leaves
        // 0x3, which passes both masks. halfIcon is set VISIBLE, editIcon GONE and noContentIcon
        // GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            this.noContentIcon.setVisibility(androidviewViewVISIBLEShowLoadingViewGONEShowLoadingViewVISIBLE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only BR.active and routes it to setShowEmptyState. A value that is not a Boolean
        // throws ClassCastException; any other id returns false.
        if (variableId == com.litzmo.smartz.BR.active) { setShowEmptyState((java.lang.Boolean) variable); return true; }
        return false;
    }
}
