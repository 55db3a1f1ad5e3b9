/*
 * Declares the views and the view model that the auto-record detail layout binds, and leaves the
 * binding expressions to a generated subclass. The subclass constructor passes in each view once.
 * After that, setViewModel is how the model is swapped and a full rebind is scheduled.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cycling.detail.AutoRecordViewModel;

/**
 * Written from RideDetailBinding: the base of the auto-record detail's binding
 * (activity_auto_record_detail) with its bound text views, the seek bar over the trip's points and
 * the view model. Three LiveData slots: the seek bar's maximum, the picked point and the trip.
 */
public abstract class AbstractRideDetailBinding extends ViewDataBinding {
    /**
     * These views are final. They are set once from the generated constructor and never replaced.
     */
    public final TextView rideDistanceText;
    public final TextView pointBatteryText;
    public final TextView rideDateText;
    public final TextView pointDistanceText;
    public final TextView pointDurationText;
    public final TextView pointSpeedText;
    public final TextView totalDistanceText;
    public final AppCompatSeekBar seekBar;
    /**
     * The field is public and not final. Assigning it directly skips invalidateAll, so the screen
     * would keep showing the old values.
     */
    public AutoRecordViewModel viewModel;

    protected AbstractRideDetailBinding(DataBindingComponent bindingComponent, View root,
            TextView rideDistanceText, TextView pointBatteryText, TextView rideDateText,
            TextView pointDistanceText, TextView pointDurationText, TextView pointSpeedText,
            TextView totalDistanceText, AppCompatSeekBar seekBar) {
        // The 3 sets how many observed fields the base class tracks. It must match the number of
        // fields the generated subclass registers.
        super(bindingComponent, root, 3);
        this.rideDistanceText = rideDistanceText;
        this.pointBatteryText = pointBatteryText;
        this.rideDateText = rideDateText;
        this.pointDistanceText = pointDistanceText;
        this.pointDurationText = pointDurationText;
        this.pointSpeedText = pointSpeedText;
        this.totalDistanceText = totalDistanceText;
        this.seekBar = seekBar;
    }

    /**
     * Returns the last model set, or null if setViewModel has not been called yet.
     */
    public AutoRecordViewModel getViewModel() {
        return viewModel;
    }

    /** A new view model rebinds every value. */
    public void setViewModel(AutoRecordViewModel viewModel) {
        // The field is written before invalidation so that the next binding pass reads the new
        // model.
        this.viewModel = viewModel;
        // Every expression is marked dirty, including ones the new model leaves unchanged. The
        // actual rebind happens on the next binding pass.
        invalidateAll();
    }
}
