/*
 * Passes a switch row's new checked state, together with its item, to the row's settings model.
 */
package app.callback;

import android.widget.CompoundButton;

import app.binding.ToggleSwitchBinding;
import app.model.SwitchItem;
import app.startup.SettingsModel;

/**
 * The switch row's generated check listener: a toggle goes to the row's model with the row's item.
 * With no model the toggle only moves the switch.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final ToggleSwitchBinding binding;

    public CheckChangeListener(ToggleSwitchBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // model and item are read at toggle time, not at construction, so a row that was rebound
        // to a new item reports that new item.
        SettingsModel model = binding.model;
        SwitchItem item = binding.item;
        if (model != null) {
            // item may be null and is passed on as it was read.
            model.onSwitchChanged(isChecked, item);
        }
    }
}
