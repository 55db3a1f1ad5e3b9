/*
 * Binds a switch setting row; it extends the single-image base binding and adds a label text view.
 * The constructor maps five views, clears the binding tags of the icon, root and label, and
 * requests a first rebind. executeBindings reads no variables: when its flag mask matches, it puts
 * a transparent ColorDrawable on the icon and clears the label text.
 */
package app.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.core.BindingAdapters;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.litzmo.smartz.R;

public final class SwitchConfigBinding extends ImageBaseBinding {
   public static final SparseIntArray idToIndex = new SparseIntArray();
   public long dirtyFlags = -1L;
   public final TextView switchLabel;

   static {
      idToIndex.put(R.id.switch_config, 3);
      idToIndex.put(R.id.bottom_divider, 4);
   }

   public SwitchConfigBinding(View root) {
      // Five slots: the root, icon and label come from binding tags, and the switch and divider
      // come from idToIndex.
      this(root, mapBindings(null, root, 5, null, idToIndex));
   }

   private SwitchConfigBinding(View root, Object[] views) {
      super(null, root, (AppCompatImageView) views[1]);
      View bottomDivider = (View) views[4];
      AppCompatImageView icon = (AppCompatImageView) views[1];
      SwitchMaterial switchConfig = (SwitchMaterial) views[3];

      this.iconView.setTag(null);
      ((ConstraintLayout) views[0]).setTag(null);
      this.switchLabel = (TextView) views[2];
      this.switchLabel.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirty;
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      // Mask 3 includes the value 2 that invalidateAll sets, so every full rebind, the first
      // included, resets both views.
      if ((dirty & 3L) != 0L) {
         // The color int 0 has zero alpha, so the icon draws nothing.
         this.iconView.setImageDrawable(new ColorDrawable(0));
         BindingAdapters.setText(this.switchLabel, null);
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
         this.dirtyFlags = 2L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
