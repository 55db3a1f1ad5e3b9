/*
 * Binds a settings app bar that includes the same next-page item layout twice, as ebikeItem and
 * iotItem, beside a toolbar. Construction maps eight slots, attaches both items as contained
 * bindings and calls invalidateAll, which also invalidates both items. executeBindings sets titles
 * and settings models on a full rebind, hands stateHolder to both items as presenter, then runs
 * each item's own bindings. hasPendingBindings is true if this binding or either item has work.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import app.battery.reminder.BatteryTypeViewModel;
import app.model.BikeSettingsModel;
import com.litzmo.smartz.R;

public final class SettingsAppBarBindingImpl extends SettingsAppBarBinding {

    public static final IncludedLayouts includes;

    public static final SparseIntArray viewsWithIds;

    public long dirtyFlags;

    static {
        // 8 is the slot count: the root is slot 0, and slot 1 holds the two includes at slots 2
        // and 3. The four ids take slots 4 to 7.
        IncludedLayouts includedLayouts = new IncludedLayouts(8);
        includes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{
                "item_setting_next_page",
                "item_setting_next_page"
        }, new int[]{
                2,
                3
        }, new int[]{
                R.layout.item_setting_next_page,
                R.layout.item_setting_next_page
        });
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.app_bar, 4);
        sparseIntArray.put(R.id.tool_view, 5);
        sparseIntArray.put(R.id.tool_bar, 6);
        sparseIntArray.put(R.id.title_divider, 7);
    }

    public SettingsAppBarBindingImpl(DataBindingComponent component, View view, ActionItemBinding actionItemBinding,
            ActionItemBinding actionItemBinding2, Toolbar toolbar) {
        super(component, view, actionItemBinding, actionItemBinding2, toolbar);
    }
    /**
     * Maps the root's views once, then hands the array to the private constructor.
     */
    public SettingsAppBarBindingImpl(View root) {
        this(root, mapBindings(null, root, 8, includes, viewsWithIds));
    }

    private SettingsAppBarBindingImpl(View root, Object[] bindings) {
        // Slot 6 is the tool_bar id; slots 4, 5 and 7 are mapped but not kept in fields.
        this(null, root, (ActionItemBinding) bindings[2], (ActionItemBinding) bindings[3], (Toolbar) bindings[6]);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        // Making each item a contained binding routes a rebind requested by either item to this
        // binding.
        setContainedBinding((ViewDataBinding) bindings[2]);
        setContainedBinding((ViewDataBinding) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long j2;
        synchronized (this) {
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BatteryTypeViewModel batteryTypeViewModel = this.stateHolder;
        // Keeps bits 4 and 8; in the code shown only invalidateAll sets either, via 8. For
        // example, flags 8 give 8 & 12 = 8, so presenters are reassigned, while flags 1 or 2 give
        // 0 and presenters are left alone.
        long j4 = j2 & 12;
        // Bit 8 comes only from invalidateAll(), so titles and settings models are set once per full rebind.
        if ((j2 & 8) != 0) {
            this.ebikeItem.setTitle(String.format(getRoot().getResources().getString(R.string.setting_ebike)));
            this.ebikeItem.setBikeSettings(BikeSettingsModel.EBIKE);
            this.iotItem.setTitle(String.format(getRoot().getResources().getString(R.string.setting_iot_device)));
            this.iotItem.setBikeSettings(BikeSettingsModel.IOT_DEVICE);
        }
        if (j4 != 0) {
            this.ebikeItem.setPresenter(batteryTypeViewModel);
            this.iotItem.setPresenter(batteryTypeViewModel);
        }
        // Both items run their pending bindings at the end of every pass, whatever bits were set.
        executeBindingsOn(this.ebikeItem);
        executeBindingsOn(this.iotItem);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The items are checked outside the lock, after this binding's own flags.
        if (this.ebikeItem.hasPendingBindings()) {
            return true;
        }
        if (this.iotItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        // Items are invalidated before requestRebind so one pass covers parent and children.
        this.ebikeItem.invalidateAll();
        this.iotItem.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i4) {
        boolean changed;
        // Local field 0 maps to bit 1 and field 1 to bit 2, and only change id 0 marks the binding
        // and returns true. Neither bit is tested in executeBindings, but either one keeps
        // hasPendingBindings true until the next pass.
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            ActionItemBinding actionItemBinding = (ActionItemBinding) obj;
            if (i4 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                    changed = true;
                }
                return changed;
            }
            return false;
        }
        ActionItemBinding actionItemBinding2 = (ActionItemBinding) obj;
        if (i4 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
            return changed;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call returns false.
        return false;
    }
}
