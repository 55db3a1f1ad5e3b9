package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.d_2;
import androidx.databinding.m_2;

import app.battery.reminder.BatteryTypeViewModel;

public abstract class SettingsAppBarBinding extends m_2 {

    public final ActionItemBinding ebikeItem;

    public final ActionItemBinding iotItem;

    public final Toolbar toolbar;

    /**
     * Not final and not set by the constructor, so it is null until assigned;
     * SettingsAppBarBindingImpl.d() passes it to both items as presenter.
     */
    public BatteryTypeViewModel stateHolder;


    public SettingsAppBarBinding(d_2 component, View view, ActionItemBinding actionItemBinding, ActionItemBinding actionItemBinding2, Toolbar toolbar) {
        super(2, view, component);
        this.ebikeItem = actionItemBinding;
        this.iotItem = actionItemBinding2;
        this.toolbar = toolbar;
    }
}
