package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a title and a summary text view and observes no fields.
 */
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
}
