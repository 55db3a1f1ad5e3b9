/*
 * Binds a device layout with no expressions. fromRoot maps the root and the name and number
 * TextViews and hands them to the base binding. executeBindings has nothing to apply, so a rebind
 * only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

public final class DeviceInfoBinding extends TwoTextBaseBinding {
  /**
   * device_name goes in slot 1 and device_number in slot 2 of the 3-slot array; slot 0 is the
   * root.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.device_name, 1);
    VIEW_IDS.put(R.id.device_number, 2);
  }

  public DeviceInfoBinding(DataBindingComponent bindingComponent, View root, TextView nameTxt,
      TextView numberTxt) {
    super(bindingComponent, root, nameTxt, numberTxt);
  }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static DeviceInfoBinding fromRoot(View view) {
        DeviceInfoBinding result;
        Object[] mapped = mapBindings(null, view, 3, null, VIEW_IDS);
        TextView nameText = (TextView) mapped[1];
        TextView valueText = (TextView) mapped[2];
        DeviceInfoBinding bikeDevice = new DeviceInfoBinding(null, view, nameText, valueText);
        result = bikeDevice;
        bikeDevice.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        // Replaces the -1 above with 0x1, so hasPendingBindings reports true only until the
        // scheduled pass runs.
        bikeDevice.invalidateAll();
        return bikeDevice;
    }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed here, so this always reports that no rebind is needed.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing is the whole pass; the text views keep whatever text is set on them elsewhere.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
