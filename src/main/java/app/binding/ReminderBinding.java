/*
 * Abstract base for the battery reminder screen's binding. It holds the save button, list and
 * toolbar, plus the enabled flag, the view model and the battery type. setEnabled and setViewModel
 * are abstract, so ReminderBindingImpl can mark its dirty bits and request a rebind. The getters
 * and setBatteryType work on the fields directly.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.battery.reminder.BatteryReminderViewModel;
import app.model.BatteryType;

public abstract class ReminderBinding extends androidx.databinding.ViewDataBinding {

    public final Button saveButton;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public Boolean mEnabled;
    public BatteryReminderViewModel mViewModel;

    public ReminderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, Button saveButton, Toolbar toolbar) {
        // Reserves one local observable slot, and ReminderBindingImpl registers the view model's
        // titleRes LiveData under id 0.
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
    }

    /**
     * Implementations must set a dirty bit and request a rebind. Storing the field alone would not
     * update the save button.
     */
    public abstract void setEnabled(Boolean Enabled);

    public Boolean getEnabled() {
        return mEnabled;
    }

    public BatteryReminderViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(BatteryReminderViewModel ViewModel);

    /** The battery type the screen edits; the layout reads nothing from it. */
    public BatteryType mBatteryType;

    public BatteryType getBatteryType() {
        return mBatteryType;
    }

    /**
     * Stores the value only: no dirty bit is set and no rebind is requested.
     */
    public void setBatteryType(BatteryType BatteryType) {
        this.mBatteryType = BatteryType;
    }
}
