/*
 * Base binding for a two-line row with a title and a summary text view; a static inflate helper
 * builds the row from its layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBaseBinding extends ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final TextView titleView;
   public final TextView summaryView;

   static {
      DEFAULT_VALUE = 0;
   }

   public TwoTextBaseBinding(DataBindingComponent component, View root, TextView titleView, TextView summaryView) {
      super(component, root, 0);
      this.titleView = titleView;
      this.summaryView = summaryView;
   }

    /** Inflates item_bike_device (the layout this binding serves). */
    public static TwoTextBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The generic result is returned as this type, so the layout's generated binding must
        // extend this class or the call fails with a ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.litzmo.smartz.R.layout.item_bike_device, parent, attachToParent);
    }
}
