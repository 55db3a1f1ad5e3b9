/*
 * Holds the views of the bike scan screen that its concrete binding works with: a list, a
 * search-again button, a ripple view and two Group widgets whose visibility the subclass switches
 * from the scanning value.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.prinevia.bikonnect2.utils.view.RippleView;

public abstract class BikeScanBaseBinding extends ViewDataBinding {
   /**
    * Read on each rebind, but assigning it marks nothing dirty, so a new value shows only after
    * invalidateAll or another rebind.
    */
   public Boolean scanning;
   public final RecyclerView bikeList;
   public final Button searchAgainButton;
   public final Group scanGroup;
   public final RippleView rippleScan;
   public final Group availableGroup;

   public BikeScanBaseBinding(DataBindingComponent component, View root, RecyclerView bikeList, Button searchAgainButton, Group scanGroup, RippleView rippleScan, Group availableGroup) {
      super(component, root, 0);
      this.bikeList = bikeList;
      this.searchAgainButton = searchAgainButton;
      this.scanGroup = scanGroup;
      this.rippleScan = rippleScan;
      this.availableGroup = availableGroup;
   }
}
