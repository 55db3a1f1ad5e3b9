/*
 * Binds a verification screen whose confirm button is enabled by the verified variable.
 * setVerified stores the value, sets bit 0x1 and requests a rebind. executeBindings snapshots and
 * clears the flags under the lock, treats null as false and calls setEnabled. fromRoot maps six
 * slots and passes slots 4, 1 and 5 as the pin entry, the confirm button and the result image.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;
import tw.com.prinevia.bikonnect2.utils.view.PinEntryEditText;

public final class PinEntryFragmentBinding extends PinEntryBinding  {

    /**
     * Slot 1 is not listed because mapBindings finds it by its binding tag, which fromRoot clears
     * after mapping.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.verification_title, 2);
        sViewsWithIds.put(R.id.verification_content, 3);
        sViewsWithIds.put(R.id.edit_code, 4);
        sViewsWithIds.put(R.id.verify_result_img, 5);
    }

    // bit 0x1: verified changed, 0x2: full rebind
    public long dirtyFlags;

    public PinEntryFragmentBinding(DataBindingComponent bindingComponent, View root
    , tw.com.prinevia.bikonnect2.utils.view.PinEntryEditText pinEntry
    , android.widget.Button confirmButton
    , androidx.appcompat.widget.AppCompatImageView verifyResultImage
    ) {
        super(bindingComponent, root
            , pinEntry
            , confirmButton
            , verifyResultImage
        );
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static PinEntryFragmentBinding fromRoot(View view) {
        PinEntryFragmentBinding result;
        Object[] mapped = mapBindings(null, view, 6, null, sViewsWithIds);
        PinEntryEditText codeInput = (PinEntryEditText) mapped[4];
        Button resendButton = (Button) mapped[1];
        TextView hintText = (TextView) mapped[3];
        TextView titleText = (TextView) mapped[2];
        AppCompatImageView backIcon = (AppCompatImageView) mapped[5];
        PinEntryFragmentBinding verifyCode = new PinEntryFragmentBinding(null, view, codeInput, resendButton, backIcon);
        result = verifyCode;
        verifyCode.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        resendButton.setTag(null);
        result.setRootTag(view);
        verifyCode.invalidateAll();
        return verifyCode;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit and passes the 0x3 mask. So the first pass sets the
            // button state even if setVerified was never called, and disables the button because
            // mVerified is still null.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setVerified(Boolean Verified) {
        this.mVerified = Verified;
        synchronized(this) {
            // Ored in, so a pending full rebind is kept.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 23 before the rebind runs.
        notifyPropertyChanged(23);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean verified = this.mVerified;
        boolean verifiedBoolean = false;
        boolean verifiedIsNull = false;

        if ((dirtyFlags & 0x3L) != 0) {
            verifiedIsNull = verified == null;
            // 0x8 and 0x4 only mark the null branch in the local copy; nothing reads them later
            // and they never reach the field.
            dirtyFlags |= verifiedIsNull ? 0x8L : 0x4L;
        }
        // Skips unboxing for null, so a null verified leaves verifiedBoolean false instead of
        // throwing.
        if ((dirtyFlags & 0x3L) != 0 && !verifiedIsNull) {
            verifiedBoolean = verified;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setVerified(true) sets 0x1, 0x1 & 0x3 is nonzero, and the button is
            // enabled; setVerified(null) disables it.
            this.confirmButton.setEnabled(verifiedBoolean);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only BR.verified. A value that is not a Boolean throws ClassCastException; other
        // ids return false.
        if (variableId == com.litzmo.smartz.BR.verified) { setVerified((Boolean) variable); return true; }
        return false;
    }
}
