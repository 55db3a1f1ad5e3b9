package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.battery.reminder.BatteryTypeViewModel;

public abstract class SettingsAppBarBinding extends ViewDataBinding {

    public final ActionItemBinding ebikeItem;

    public final ActionItemBinding iotItem;

    public final Toolbar toolbar;

    /**
     * Not final and not set by the constructor, so it is null until assigned;
     * SettingsAppBarBindingImpl.getValue() passes it to both items as presenter.
     */
    public BatteryTypeViewModel stateHolder;


    public SettingsAppBarBinding(DataBindingComponent component, View view, ActionItemBinding actionItemBinding, ActionItemBinding actionItemBinding2, Toolbar toolbar) {
        super(component, view, 2);
        this.ebikeItem = actionItemBinding;
        this.iotItem = actionItemBinding2;
        this.toolbar = toolbar;
    }
}
