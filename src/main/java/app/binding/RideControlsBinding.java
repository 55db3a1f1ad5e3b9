/*
 * Abstract binding for a ride control bar made of four IconTextBinding2 controls, a RideButtonView
 * and a FrameLayout container. The constructor only stores the given references.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tw.com.prinevia.bikonnect2.utils.view.RideButtonView;

/**
 * Ride controls view-binding.
 */
public abstract class RideControlsBinding extends ViewDataBinding {

    /**
     * The left control.
     */
    @NonNull
    public final IconTextBinding2 leftControl;

    /**
     * The center control.
     */
    @NonNull
    public final IconTextBinding2 centerControl;

    /**
     * The ride button.
     */
    @NonNull
    public final RideButtonView rideButton;

    /**
     * The right control.
     */
    @NonNull
    public final IconTextBinding2 rightControl;

    /**
     * The extra control.
     */
    @NonNull
    public final IconTextBinding2 extraControl;

    /**
     * The container of ride control buttons.
     */
    @NonNull
    public final FrameLayout controlContainer;

    /**
     * Parameter order differs from field order: controlContainer comes second, right after
     * leftControl, so callers must pass the FrameLayout there.
     */
    public RideControlsBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull IconTextBinding2 leftControl, @NonNull FrameLayout controlContainer, @NonNull IconTextBinding2 centerControl, @NonNull RideButtonView rideButton, @NonNull IconTextBinding2 rightControl, @NonNull IconTextBinding2 extraControl) {
        // Passes 4 as the local field count where the other bindings here pass 0; ViewDataBinding
        // sizes its array of field listeners from this number.
        super(bindingComponent, root, 4);
        this.leftControl = leftControl;
        this.controlContainer = controlContainer;
        this.centerControl = centerControl;
        this.rideButton = rideButton;
        this.rightControl = rightControl;
        this.extraControl = extraControl;
    }
}
