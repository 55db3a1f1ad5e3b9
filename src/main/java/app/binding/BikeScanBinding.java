/*
 * Binds the bike scan layout: fromRoot maps the root's views into an array by index, builds the
 * binding and requests a first rebind. executeBindings then takes the dirty bits under the lock,
 * reads the inherited scanning value and sets the visibility of the two groups from it. The flag
 * word is shared by invalidateAll, which writes it, hasPendingBindings, which tests it, and
 * executeBindings, which clears it, and all three touch it under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;

import tw.com.prinevia.bikonnect2.utils.view.RippleView;

public final class BikeScanBinding extends BikeScanBaseBinding {
   /**
    * Slots 0 to 2 are missing here because they hold the root and the two groups, which are found
    * by their binding tags instead; those tags are cleared in fromRoot.
    */
   public static final SparseIntArray idToIndex = new SparseIntArray();
   public long dirtyFlags;

   static {
      idToIndex.put(R.id.ripple_scan, 3);
      idToIndex.put(R.id.icon_scan, 4);
      idToIndex.put(R.id.available_bike_hint, 5);
      idToIndex.put(R.id.bike_list, 6);
      idToIndex.put(R.id.scan_hint, 7);
      idToIndex.put(R.id.button_search_again, 8);
   }

   public BikeScanBinding(DataBindingComponent component, View root, RecyclerView bikeList, Button searchAgainButton, Group scanGroup, RippleView rippleScan, Group availableGroup) {
      super(component, root, bikeList, searchAgainButton, scanGroup, rippleScan, availableGroup);
   }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static BikeScanBinding fromRoot(View view) {
        BikeScanBinding result;
        // Nine slots: 0 to 2 come from binding tags and 3 to 8 from idToIndex.
        Object[] mapped = mapBindings(null, view, 9, null, idToIndex);
        TextView titleText = (TextView) mapped[5];
        RecyclerView bikeList = (RecyclerView) mapped[6];
        Button searchButton = (Button) mapped[8];
        AppCompatImageView bikeIcon = (AppCompatImageView) mapped[4];
        Group searchingGroup = (Group) mapped[2];
        RippleView rippleView = (RippleView) mapped[3];
        TextView hintText = (TextView) mapped[7];
        Group resultGroup = (Group) mapped[1];
        BikeScanBinding searchBike = new BikeScanBinding(null, view, bikeList, searchButton, searchingGroup,
                rippleView, resultGroup);
        result = searchBike;
        // This value does not last, because invalidateAll below replaces it with the value 2.
        searchBike.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        searchingGroup.setTag(null);
        resultGroup.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        result.setRootTag(view);
        searchBike.invalidateAll();
        return searchBike;
    }

   @Override
   public final void executeBindings() {
      long dirty;
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      Boolean scanning = this.scanning;
      // Mask 3 covers the values 1 and 2; invalidateAll sets 2, so a full rebind always passes
      // this test.
      long scanningDirty = dirty & 3L;
      boolean active = true;
      int scanGroupVisibility = 0;
      boolean scanningNull;
      if (scanningDirty != 0L) {
         scanningNull = scanning == null;
         if (scanningDirty != 0L) {
            dirty |= scanningNull ? 128L : 64L;
         }
      } else {
         scanningNull = false;
      }
      long visibilityDirty = dirty & 3L;
      int availableVisibility;
      if (visibilityDirty != 0L) {
         // A missing value counts as scanning.
         if (!scanningNull) {
            // Unboxing happens only for a non-null value; with null, active keeps its initial
            // true.
            active = scanning;
         }
         if (visibilityDirty != 0L) {
            dirty |= active ? 40L : 20L;
         }
         // Worked case: scanning false gives availableVisibility 8 (GONE) and scanGroupVisibility
         // 0 (VISIBLE); true or null gives the reverse.
         availableVisibility = active ? 0 : 8;
         if (active) {
            scanGroupVisibility = 8;
         }
      } else {
         availableVisibility = 0;
      }
      // The views are written only when one of the two low bits was set, so a rebind without them
      // leaves both groups as they are.
      if ((dirty & 3L) != 0L) {
         this.scanGroup.setVisibility(scanGroupVisibility);
         this.availableGroup.setVisibility(availableVisibility);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Replaces the flag word instead of adding to it: pending bits are dropped in favour of
         // the value that makes executeBindings apply everything.
         this.dirtyFlags = 2L;
      }
      // Schedules executeBindings; without this call the new flags would wait for some other
      // rebind.
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so scanning can only be changed through the public field.
        return false;
    }
}
