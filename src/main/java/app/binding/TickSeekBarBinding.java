package app.binding;

import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.battery.reminder.BatteryReminderViewModel;
import app.model.BatteryReminderItem;

import tw.com.prinevia.bikonnect2.utils.view.DotTickSeekBar;

public abstract class TickSeekBarBinding extends ViewDataBinding
{
    /**
     * The three TextViews are assigned by position (minText, maxText, then textView), so swapping
     * them compiles but binds the wrong view.
     */
    public TickSeekBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, DotTickSeekBar dotticseekbar, TextView textview, TextView textview1, TextView textview2)
    {
        super(bindingComponent, view, 0);
        setBar = dotticseekbar;
        minText = textview;
        maxText = textview1;
        textView = textview2;
        tickSeekBar = dotticseekbar;
        valueText = textview2;
    }

    public static final int defaultValue;
    public final DotTickSeekBar setBar;
    public final TextView maxText;
    public final TextView minText;
    public BatteryReminderViewModel mReminder;
    public BatteryReminderItem mVm;
    public final TextView textView;

    /**
     * The seek bar, the value label, the edited item and the view model under the names that
     * ReminderSeekBarBinding and the seek bar listener read; the adapter sets the last two.
     */
    public final DotTickSeekBar tickSeekBar;
    public final TextView valueText;
    public BatteryReminderItem viewModel;
    public BatteryReminderViewModel adapter;

    static
    {
        defaultValue = 0;
    }
}
