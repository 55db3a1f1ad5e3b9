/*
 * Base binding for a row with a single image view; it also holds a switch item for subclasses to
 * read, and replacing that item requests a full rebind.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final AppCompatImageView iconView;

   static {
      DEFAULT_VALUE = 0;
   }

   public ImageBaseBinding(DataBindingComponent component, View root, AppCompatImageView iconView) {
      super(component, root, 0);
      this.iconView = iconView;
   }

   // The switch row's item (MyBikeAdapter); a new item rebinds the row.
   public app.model.SwitchItem switchItem;
   public app.model.SwitchItem getSwitchItem() { return switchItem; }
   /**
    * invalidateAll runs after the assignment, so the rebind it requests sees the new item.
    */
   public void setSwitchItem(app.model.SwitchItem item) { switchItem = item; invalidateAll(); }
}
