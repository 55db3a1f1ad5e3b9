/*
 * Binds a dashboard layout whose root is a CoordinatorLayout. fromRoot finds the views through
 * mapBindings and VIEW_IDS, builds the binding around them and schedules a first pass. Two Boolean
 * inputs drive view visibility: isActive, set through setActive, and isPending. A change sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then snapshots and clears those bits
 * under the instance lock and applies only the visibility updates whose bits were set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;

public final class DashboardBinding2 extends MainBaseBinding {
  /**
   * Maps each view resource id to its slot in the array that mapBindings returns. Slots 0 to 3
   * hold the root and the views found by binding tag, so the ids here start at 4.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.map_view, 4);
    VIEW_IDS.put(R.id.top_view, 5);
    VIEW_IDS.put(R.id.hide_btn, 6);
    VIEW_IDS.put(R.id.dashboard_view, 7);
    VIEW_IDS.put(R.id.drag_img, 8);
    VIEW_IDS.put(R.id.dashboard_content_view, 9);
    VIEW_IDS.put(R.id.button_view, 10);
    VIEW_IDS.put(R.id.guideline, 11);
    VIEW_IDS.put(R.id.stop_btn, 12);
  }

  public DashboardBinding2(DataBindingComponent bindingComponent, View root,
      RecyclerView buttonList, ConstraintLayout bottomTop, AppCompatImageView iconBattery,
      AppCompatImageView iconFirst, FragmentContainerView mapView, AppCompatImageView iconSecond,
      AppCompatImageView iconThird, AppCompatImageView iconFourth, ConstraintLayout topView,
      AppCompatImageView iconFifth) {
    super(bindingComponent, root, buttonList, bottomTop, iconBattery, iconFirst, mapView,
        iconSecond, iconThird, iconFourth, topView, iconFifth);
  }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static DashboardBinding2 fromRoot(View view) {
        // Fills 13 slots: the root goes in slot 0, the tagged views in 1 to 3, and the VIEW_IDS
        // views in their mapped slots. A view missing from the layout leaves its slot null, and
        // the cast passes that null on.
        Object[] mapped = mapBindings(null, view, 13, null, VIEW_IDS);
        ConstraintLayout dashboardLayout = (ConstraintLayout) mapped[10];
        RecyclerView dashboardList = (RecyclerView) mapped[9];
        ConstraintLayout statusLayout = (ConstraintLayout) mapped[7];
        AppCompatImageView statusIcon = (AppCompatImageView) mapped[8];
        Guideline guideline = (Guideline) mapped[11];
        AppCompatImageView expandIcon = (AppCompatImageView) mapped[6];
        FragmentContainerView mapContainer = (FragmentContainerView) mapped[4];
        AppCompatImageView layerIcon = (AppCompatImageView) mapped[3];
        AppCompatImageView centerIcon = (AppCompatImageView) mapped[2];
        AppCompatImageView dragIcon = (AppCompatImageView) mapped[12];
        ConstraintLayout bottomLayout = (ConstraintLayout) mapped[5];
        AppCompatImageView closeIcon = (AppCompatImageView) mapped[1];
        // Argument order differs from slot order: slot 9 becomes buttonList, slot 2 iconThird and
        // slot 12 iconFourth. So executeBindings reaches a view by constructor position, not by
        // the local's name here.
        DashboardBinding2 normalRide = new DashboardBinding2(null, view, dashboardList, statusLayout, statusIcon,
                expandIcon, mapContainer, layerIcon, centerIcon, dragIcon, bottomLayout, closeIcon);
        normalRide.mDirtyFlags = -1L;
        ((CoordinatorLayout) mapped[0]).setTag(null);
        // The binding tags were needed only to locate these views. They are cleared once the views
        // are held in fields.
        layerIcon.setTag(null);
        centerIcon.setTag(null);
        closeIcon.setTag(null);
        // Stores this binding on the root view, so a later lookup of the root's binding returns
        // this instance.
        normalRide.setRootTag(view);
        // Replaces the -1 set above with the single bit 0x4 and requests the first executeBindings
        // pass.
        normalRide.invalidateAll();
        return normalRide;
    }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x4 lies in both masks that executeBindings tests, 0x5 for isActive and 0x6 for
        // isPending. One invalidation therefore refreshes iconThird, iconFourth and iconSixth.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a change not yet applied. The read takes the same lock that
      // executeBindings uses to clear the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setActive(Boolean Active) {
    // The field is written before bit 0x1 is set, so a pass that sees the bit also reads the new
    // value from the field.
    this.isActive = Active;
    synchronized(this) {
        mDirtyFlags |= 1;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered, so no field change ever calls for a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear happen together under the lock. A bit that a setter sets after this point
    // survives for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean isActive = this.isActive;
    boolean isActiveJavaLangObjectNull = false;
    Boolean isPending = this.isPending;
    boolean isPendingJavaLangObjectNull = false;

    if ((dirtyFlags & 0x5L) != 0) {

        isActiveJavaLangObjectNull = (isActive) == (null);
        if((dirtyFlags & 0x5L) != 0) {
            if(isActiveJavaLangObjectNull) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
        }

    }
    if ((dirtyFlags & 0x6L) != 0) {

        isPendingJavaLangObjectNull = (isPending) == (null);
        if((dirtyFlags & 0x6L) != 0) {
            if(isPendingJavaLangObjectNull) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }

    }

    boolean isActive1 = false;
    int androidxDatabindingViewDataBindingSafeUnboxIsActive1 = 0;
    int androidxDatabindingViewDataBindingSafeUnboxIsActive3 = 0;
    // A null isActive counts as false. Example: setActive(true) leaves dirtyFlags at 0x1, which
    // matches 0x5 but not 0x6. So iconFourth becomes VISIBLE, iconThird becomes GONE, and
    // iconSixth is left alone.
    if ((dirtyFlags & 0x5L) != 0) {

            if(isActiveJavaLangObjectNull) {
                isActive1 = false;
            }
            else {
                isActive1 = isActive;
            }
        if((dirtyFlags & 0x5L) != 0) {
            if(isActive1) {
                dirtyFlags |= 0x50L;
            }
            else {
                dirtyFlags |= 0x28L;
            }
        }

            androidxDatabindingViewDataBindingSafeUnboxIsActive1 = ((isActive1) ? (View.VISIBLE) : (View.GONE));
            androidxDatabindingViewDataBindingSafeUnboxIsActive3 = ((isActive1) ? (View.GONE) : (View.VISIBLE));
    }
    boolean isPending1 = false;
    int androidxDatabindingViewDataBindingSafeUnboxIsPending2 = 0;
    if ((dirtyFlags & 0x6L) != 0) {

            if(isPendingJavaLangObjectNull) {
                isPending1 = false;
            }
            else {
                isPending1 = isPending;
            }
        if((dirtyFlags & 0x6L) != 0) {
            if(isPending1) {
                dirtyFlags |= 0x1000L;
            }
            else {
                dirtyFlags |= 0x800L;
            }
        }


            // A null isPending counts as false, so iconSixth is shown unless isPending is TRUE.
            androidxDatabindingViewDataBindingSafeUnboxIsPending2 = ((isPending1) ? (View.GONE) : (View.VISIBLE));
    }
        if ((dirtyFlags & 0x6L) != 0) {
            this.iconSixth.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsPending2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.iconThird.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsActive3);
            this.iconFourth.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsActive1);
        }
  }
  // dirty flag
  public long mDirtyFlags;

    /**
     * No variable id is accepted, so isActive can change only through setActive, not through the
     * generic variable path.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
