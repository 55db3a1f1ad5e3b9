/*
 * Binds a password form layout whose views are typed by its base class. The constructor maps 13
 * views, hands twelve of them to the base, clears their binding tags and requests a first rebind.
 * executeBindings copies five Boolean values, derives one boolean from each, and pushes each into
 * one view, either as an enabled state or through EditIconBinder.setEditIcon. A value is applied
 * only when its own dirty bit or 0x20 is set, and invalidateAll sets just 0x20, so a full rebind
 * applies all five.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.misc.EditIconBinder;

import com.litzmo.smartz.R;

public final class ChangePasswordBinding extends BikeNameBindingBase {
   public static final SparseIntArray idToIndex = new SparseIntArray();
   public long dirtyFlags = -1L;

   // Maps view ids to their index in the bound view array.
   static {
      idToIndex.put(R.id.title, 6);
      idToIndex.put(R.id.edit_new_password, 7);
      idToIndex.put(R.id.edit_confirm_password, 8);
      idToIndex.put(R.id.error_view, 9);
      idToIndex.put(R.id.error_icon, 10);
      idToIndex.put(R.id.error_content, 11);
      idToIndex.put(R.id.confirm_btn, 12);
   }

   public ChangePasswordBinding(View root) {
      // Thirteen slots: 0 to 5 have no idToIndex entry and 6 to 12 come from it.
      this(root, mapBindings(null, root, 13, null, idToIndex));
   }

   /**
    * Takes the mapped array as a parameter so the views can be passed to super, which Java
    * requires to run before any other statement.
    */
   private ChangePasswordBinding(View root, Object[] views) {
      super(null, root, (TextView) views[3], (Button) views[12], (AppCompatImageView) views[5], (TextView) views[1], (AppCompatEditText) views[8], (AppCompatEditText) views[7], (TextView) views[11], (ConstraintLayout) views[9], (AppCompatImageView) views[4], (TextView) views[2]);
      TextView textAt3 = (TextView) views[3];
      Button confirmButton = (Button) views[12];
      AppCompatImageView iconAt5 = (AppCompatImageView) views[5];
      TextView textAt1 = (TextView) views[1];
      AppCompatEditText confirmPasswordEdit = (AppCompatEditText) views[8];
      AppCompatEditText newPasswordEdit = (AppCompatEditText) views[7];
      TextView errorContent = (TextView) views[11];
      AppCompatImageView errorIconView = (AppCompatImageView) views[10];
      ConstraintLayout errorView = (ConstraintLayout) views[9];
      AppCompatImageView iconAt4 = (AppCompatImageView) views[4];
      TextView textAt2 = (TextView) views[2];
      TextView titleView = (TextView) views[6];

      this.hintView.setTag(null);
      this.buttonClear.setTag(null);
      this.countView.setTag(null);
      ((ConstraintLayout) views[0]).setTag(null);
      this.nameIcon.setTag(null);
      this.noNameHint.setTag(null);
      // Stores this binding on the root so it can be found from that view.
      this.setRootTag(root);
      // Comes last because the rebind it requests writes to the views assigned above.
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirty;
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      Boolean buttonEnabled = this.buttonEnabled;
      Boolean inputEnabled = this.inputEnabled;
      Boolean hasBikeName = this.hasBikeName;
      Boolean countVisible = this.countVisible;
      Boolean hintVisible = this.hintVisible;
      // Bit 0x20 marks a full rebind; each lower bit marks one bound variable.
      long buttonDirty = dirty & 0x21L;
      boolean nameIcon = true;
      boolean inputValue = false;
      boolean buttonNull;
      if (buttonDirty != 0L) {
         buttonNull = buttonEnabled == null;
         if (buttonDirty != 0L) {
            dirty |= buttonNull ? 8192L : 4096L;
         }
      } else {
         buttonNull = false;
      }
      long inputDirty = dirty & 0x22L;
      boolean inputNull;
      if (inputDirty != 0L) {
         inputNull = inputEnabled == null;
         if (inputDirty != 0L) {
            dirty |= inputNull ? 32768L : 16384L;
         }
      } else {
         inputNull = false;
      }
      long nameDirty = dirty & 0x24L;
      boolean nameNull;
      if (nameDirty != 0L) {
         nameNull = hasBikeName == null;
         if (nameDirty != 0L) {
            dirty |= nameNull ? 2048L : 1024L;
         }
      } else {
         nameNull = false;
      }
      long countDirty = dirty & 0x28L;
      boolean countNull;
      if (countDirty != 0L) {
         countNull = countVisible == null;
         if (countDirty != 0L) {
            dirty |= countNull ? 128L : 64L;
         }
      } else {
         countNull = false;
      }
      long hintDirty = dirty & 0x30L;
      boolean hintNull;
      if (hintDirty != 0L) {
         hintNull = hintVisible == null;
         if (hintDirty != 0L) {
            dirty |= hintNull ? 512L : 256L;
         }
      } else {
         hintNull = false;
      }
      long countApply = dirty & 0x28L;
      // A null value and a clean bit both give false, so hintView is disabled when countVisible is
      // null.
      boolean countEnabled = countApply != 0L && !countNull ? countVisible.booleanValue() : false;
      long hintApply = dirty & 0x30L;
      // Unlike most of the values, null here yields true: with hintVisible null and dirty 0x20,
      // hintApply is 0x20, hintNull is true, and setEditIcon receives true.
      boolean hintIcon = hintApply != 0L ? hintNull ? true : hintVisible.booleanValue() : false;
      long nameApply = dirty & 0x24L;
      if (nameApply != 0L) {
         if (!nameNull) {
            // With null, nameIcon keeps its initial true, so a missing hasBikeName acts like true.
            nameIcon = hasBikeName;
         }
      } else {
         nameIcon = false;
      }
      long buttonApply = 0x21L & dirty;
      // A null buttonEnabled disables noNameHint.
      boolean buttonValue = buttonApply != 0L && !buttonNull ? buttonEnabled.booleanValue() : false;
      long inputApply = dirty & 0x22L;
      if (inputApply != 0L && !inputNull) {
         // A null inputEnabled leaves inputValue false, which disables countView.
         inputValue = inputEnabled;
      }
      // Each write uses the same mask as the value it applies, so a false computed only because
      // the bits were clean never reaches a view.
      if (countApply != 0L) {
         this.hintView.setEnabled(countEnabled);
      }
      if (hintApply != 0L) {
         EditIconBinder.setEditIcon(this.buttonClear, hintIcon);
      }
      if (inputApply != 0L) {
         this.countView.setEnabled(inputValue);
      }
      if (nameApply != 0L) {
         EditIconBinder.setEditIcon(this.nameIcon, nameIcon);
      }
      if (buttonApply != 0L) {
         this.noNameHint.setEnabled(buttonValue);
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
         // Sets only 0x20, which every mask in executeBindings includes, so the per-value bits are
         // not needed for a full rebind.
         this.dirtyFlags = 32L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled; the five values are read from the base fields on the next
        // rebind.
        return false;
    }
}
