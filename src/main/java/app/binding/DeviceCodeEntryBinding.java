/*
 * Binds a device-code entry screen. fromRoot maps 15 slots through viewIds, passes six views to
 * EditDialogBinding and invalidates everything. The only bound value is editableFlag, which
 * setEditable stores and setVariable reaches for the confirmEnabled id. executeBindings shows
 * backIcon when that flag is true and hides it (GONE) when it is false or null. setEditable,
 * invalidateAll, hasPendingBindings and executeBindings share dirtyFlags, always under the object
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;
import com.google.android.material.appbar.AppBarLayout;

public final class DeviceCodeEntryBinding extends EditDialogBinding {
    public long dirtyFlags;
    /**
     * Gives layout ids for slots 2 to 14. Slot 0 is the root and slot 1 has no entry here.
     */
    public static final SparseIntArray viewIds;

    public DeviceCodeEntryBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView backIcon, AppCompatEditText codeInput, Button confirmButton, ConstraintLayout errorLayout, Button qrCodeButton, Toolbar toolbar) {
        super(bindingComponent, root, backIcon, codeInput, confirmButton, errorLayout, qrCodeButton, toolbar);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static DeviceCodeEntryBinding fromRoot(View view) {
        // Count 15 is one above the highest slot read, 14.
        Object[] mapped = mapBindings(null, view, 15, null, viewIds);
        AppBarLayout appBar = (AppBarLayout) mapped[2];
        AppCompatImageView deviceImage = (AppCompatImageView) mapped[1];
        AppCompatEditText codeInput = (AppCompatEditText) mapped[9];
        Button confirmButton = (Button) mapped[14];
        TextView titleText = (TextView) mapped[7];
        TextView descriptionText = (TextView) mapped[6];
        ConstraintLayout inputLayout = (ConstraintLayout) mapped[8];
        AppCompatImageView scanIcon = (AppCompatImageView) mapped[12];
        ConstraintLayout scanLayout = (ConstraintLayout) mapped[11];
        TextView scanText = (TextView) mapped[13];
        Button pasteButton = (Button) mapped[10];
        View divider = (View) mapped[5];
        Toolbar toolbar = (Toolbar) mapped[4];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[3];
        // Order matters. deviceImage fills the backIcon position, scanLayout fills errorLayout and
        // pasteButton fills qrCodeButton. The other mapped views are only cast.
        DeviceCodeEntryBinding replaceDevice = new DeviceCodeEntryBinding(null, view, deviceImage, codeInput, confirmButton,
                scanLayout, pasteButton, toolbar);
        // -1 marks every bit dirty until invalidateAll() below narrows it to 4.
        replaceDevice.dirtyFlags = -1L;
        // Clears the tag by which mapBindings found this view. The root's tag is cleared next.
        deviceImage.setTag(null);
        ((ConstraintLayout) mapped[0]).setTag(null);
        replaceDevice.setRootTag(view);
        replaceDevice.invalidateAll();
        return replaceDevice;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read after the flags are taken. A setEditable that lands later sets bit 1 again and is
        // applied on the next pass.
        Boolean backEnabled = this.editableFlag;
        int flagsVisibility = 0;
        boolean backEnabledNull;
        // Mask 5 covers bit 1, set by setEditable, and bit 4, set by invalidateAll(). Either one means
        // backIcon needs a refresh. Bits 8 to 64 are recorded but never read here.
        if ((5 & dirtyFlags) != 0) {
            backEnabledNull = backEnabled == null;
            if ((5 & dirtyFlags) != 0) {
                if (backEnabledNull) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
        } else {
            backEnabledNull = false;
        }
        if ((5 & dirtyFlags) != 0) {
            // Null counts as false. Example: after invalidateAll() alone the flags are 4. With
            // editableFlag null, toolBarEnable is false, so flagsVisibility becomes 8 and backIcon
            // is hidden.
            boolean toolBarEnable = backEnabledNull ? false : backEnabled;
            if ((5 & dirtyFlags) != 0) {
                if (toolBarEnable) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if (!toolBarEnable) {
                // 8 is View.GONE. The initial 0 is View.VISIBLE.
                flagsVisibility = 8;
            }
        }
        if ((5 & dirtyFlags) != 0) {
            this.backIcon.setVisibility(flagsVisibility);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setEditable(Boolean editable) {
        this.editableFlag = editable;
        // Bit 1 lies inside mask 5, so the next executeBindings() applies the new value.
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone lies inside mask 5, so backIcon is refreshed from the current flag.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.app_bar, 2);
        viewIds.put(R.id.tool_view, 3);
        viewIds.put(R.id.tool_bar, 4);
        viewIds.put(R.id.title_divider, 5);
        viewIds.put(R.id.device_title, 6);
        viewIds.put(R.id.device_content, 7);
        viewIds.put(R.id.edit_code_view, 8);
        viewIds.put(R.id.code_edit, 9);
        viewIds.put(R.id.qr_code_btn, 10);
        viewIds.put(R.id.error_view, 11);
        viewIds.put(R.id.error_icon, 12);
        viewIds.put(R.id.format_error_txt, 13);
        viewIds.put(R.id.confirm_btn, 14);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and changes nothing.
        if (variableId == com.litzmo.smartz.BR.confirmEnabled) { setEditable((Boolean) variable); return true; }
        return false;
    }
}
