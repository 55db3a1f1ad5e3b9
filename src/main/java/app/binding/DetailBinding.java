/*
 * Holds the views of a detail layout (a frame, two icons, a fragment container, a title and an
 * action button) for a binding with no tracked observable fields. Subclasses supply
 * setEnabledState().
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class DetailBinding extends ViewDataBinding {
    public final Button actionButton;

    /**
     * These state fields are boxed, so null can stand apart from true and false.
     */
    public Boolean cachedStateOne;
    public Boolean cachedStateTwo;
    public Boolean cachedStateThree;

    public Boolean cachedStateFour;
    public Boolean cachedStateFive;

    public final FrameLayout frame;
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;
    public final FragmentContainerView container;
    public final TextView title;

    public DetailBinding(DataBindingComponent bindingComponent, View root,
                                FrameLayout frame, AppCompatImageView firstIcon, AppCompatImageView secondIcon, FragmentContainerView container, TextView title, Button actionButton) {
        super(bindingComponent, root, 0);
        this.frame = frame;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.container = container;
        this.title = title;
        this.actionButton = actionButton;
    }

    /**
     * Each concrete binding decides how this state reaches its views. Because the type is boxed,
     * null is a possible argument.
     */
    public abstract void setEnabledState(Boolean enabledState);
    /** The blurred map snapshot shown over the ride tab's map (secondIcon, binding_1). */
    public AppCompatImageView getBlurryView() { return secondIcon; }
}
