/*
 * Binds a verification code screen. The public constructor maps 11 view slots, and the private one
 * hands selected slots to the pin-entry base binding and schedules a pass. executeBindings reads
 * the Boolean isValid when its bit or the invalidate-all bit is set. It passes the result to
 * SpeedBindingAdapter.setState for passwordInput and shows inputLayout only when the value is
 * invalid.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.core.SpeedBindingAdapter;

import com.litzmo.smartz.R;

import tw.com.prinevia.bikonnect2.utils.view.PinEntryEditText;

public final class VerifyCodeBinding extends PinEntryBaseBinding {
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.hint_txt, 3);
    VIEW_IDS.put(R.id.send_btn, 4);
    VIEW_IDS.put(R.id.error_icon, 5);
    VIEW_IDS.put(R.id.error_content_txt, 6);
    VIEW_IDS.put(R.id.verify_view, 7);
    VIEW_IDS.put(R.id.verify_title, 8);
    VIEW_IDS.put(R.id.edit_code, 9);
    VIEW_IDS.put(R.id.verify_result_img, 10);
  }

  /**
   * The mapping sits inside the this(...) argument because Java allows no statement before the
   * super call that needs the mapped views.
   */
  public VerifyCodeBinding(View root) {
    this(root, mapBindings(null, root, 11, null, VIEW_IDS));
  }
  private VerifyCodeBinding(View root, Object[] bindings) {
    // The base receives, in this order, slot 9 (edit_code), slots 1 and 2, slot 4 (send_btn), slot
    // 10 (verify_result_img) and slot 7 (verify_view). Slots 1 and 2 come from binding tags, not
    // from VIEW_IDS.
    super(null, root, (PinEntryEditText) bindings[9]
        , (AppCompatEditText) bindings[1]
        , (ConstraintLayout) bindings[2]
        , (Button) bindings[4]
        , (AppCompatImageView) bindings[10]
        , (ConstraintLayout) bindings[7]
        );
    this.passwordInput.setTag(null);
    this.inputLayout.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // By now the field initializer has set mDirtyFlags to all ones. This call narrows it to 0x2
    // and schedules the first pass.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x2 falls inside the 0x3 mask, so the next pass reapplies isValid even if it has not
        // changed.
        mDirtyFlags = 0x2L;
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
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear happen together under the lock, so a bit set after this point waits for
    // the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean isValid = this.isValid;
    boolean isValidJavaLangObjectNull = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsValid1 = false;

    int androidxDatabindingViewDataBindingSafeUnboxIsValid = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsValid2 = false;

    // Example: after invalidateAll, dirtyFlags is 0x2 and 0x2 & 0x3 is nonzero. With isValid FALSE
    // the pass computes false, passes false to setState and makes inputLayout VISIBLE. With TRUE
    // or null it passes true and hides inputLayout.
    if ((dirtyFlags & 0x3L) != 0) {

        isValidJavaLangObjectNull = (isValid) == (null);
        if (!isValidJavaLangObjectNull) {
            androidxDatabindingViewDataBindingSafeUnboxIsValid2 = isValid.booleanValue();
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(isValidJavaLangObjectNull) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
            // a missing value counts as valid
            androidxDatabindingViewDataBindingSafeUnboxIsValid1 = ((isValidJavaLangObjectNull) ? (true) : (androidxDatabindingViewDataBindingSafeUnboxIsValid2));
        if((dirtyFlags & 0x3L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxIsValid1) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
        }
            androidxDatabindingViewDataBindingSafeUnboxIsValid = ((androidxDatabindingViewDataBindingSafeUnboxIsValid1) ? (View.GONE) : (View.VISIBLE));
    }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both updates come from one computed validity, so the input state and the layout's
            // visibility always agree.
            SpeedBindingAdapter.setState(this.passwordInput, androidxDatabindingViewDataBindingSafeUnboxIsValid1);
            this.inputLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsValid);
        }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
