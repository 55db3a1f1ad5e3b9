/*
 * Concrete binding for the device confirmation layout. The public constructor maps eleven slots by
 * view id and hands eight of them to DeviceConfirmBinding in that class's parameter order; slots 1
 * and 8 are mapped but not kept. With no variables and no observed fields, executeBindings() only
 * clears dirtyFlags and setVariable() rejects every id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;

/**
 * Device confirmation view binding.
 */
public final class DeviceConfirmBindingImpl extends DeviceConfirmBinding {

    /**
     * View - bindings helpers.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Dirty flags.
     */
    public long dirtyFlags = -1L;

    static {
        // Slot numbers follow the id order listed here, not the order of the base constructor's
        // parameters.
        sViewsWithIds.put(R.id.confirm_title, 1);
        sViewsWithIds.put(R.id.user_name, 2);
        sViewsWithIds.put(R.id.bike_img, 3);
        sViewsWithIds.put(R.id.bike_name_txt, 4);
        sViewsWithIds.put(R.id.edit_name_btn, 5);
        sViewsWithIds.put(R.id.bike_model, 6);
        sViewsWithIds.put(R.id.device_list, 7);
        sViewsWithIds.put(R.id.confirm_hint, 8);
        sViewsWithIds.put(R.id.confirm_btn, 9);
        sViewsWithIds.put(R.id.cancel_btn, 10);
    }

    /**
     * Constructor.
     *
     * @param root The root view for binding.
     */
    public DeviceConfirmBindingImpl(@NonNull View root) {
        // Eleven slots: the root in slot 0 plus the ten ids above.
        this(root, mapBindings(null, root, 11, null, sViewsWithIds));
    }

    /**
     * Constructor.
     *
     * @param root The root view for binding.
     * @param bindings The collection of view-bindings
     */
    private DeviceConfirmBindingImpl(View root, Object[] bindings) {
        // Slots are picked by id. For example, slot 3 (bike_img) becomes bikeImage, slot 6
        // (bike_model) becomes bikeModelText, slot 10 (cancel_btn) becomes cancelButton and slot 9
        // (confirm_btn) becomes confirmButton. Changing the id table means updating these indexes
        // too.
        super(
                null,
                root,
                (AppCompatImageView) bindings[3],
                (TextView) bindings[6],
                (TextView) bindings[4],
                (Button) bindings[10],
                (Button) bindings[9],
                (RecyclerView) bindings[7],
                (AppCompatImageView) bindings[5],
                (TextView) bindings[2]
        );

        {
            // Slot 0 is the root layout; its tag is cleared once mapping is done.
            var constraintLayout = (ConstraintLayout) bindings[0];
            constraintLayout.setTag(null);
        }

        setRootTag(root);
        // Called last, after setRootTag(root). It replaces the initial -1 with 0x1.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing to bind, so a pass just marks the binding clean; hasPendingBindings() then returns
     * false.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
