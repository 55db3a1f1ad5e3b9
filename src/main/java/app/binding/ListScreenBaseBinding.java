package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for a list screen. It holds views only; subclasses handle the two Boolean fields.
 */
public abstract class ListScreenBaseBinding extends ViewDataBinding {
    public final ConstraintLayout actionView;
    public final TextView allView;
    public final AppCompatImageView cancelIcon;
    public final ConstraintLayout cancelView;
    public final AppCompatImageView editIcon;
    public final AppCompatImageView editView;
    public final ConstraintLayout fragmentContainer;
    public final AppCompatImageView halfIcon;
    public final FragmentContainerView halfView;
    public final AppCompatImageView headView;
    public final ConstraintLayout infoView;
    public final AppCompatImageView mainView;
    public final AppCompatImageView noContentIcon;
    public final ConstraintLayout noContentView;
    public final RecyclerView recyclerView;
    /**
     * Not assigned in the constructor, so this and showEmptyState start as null.
     */
    public Boolean showLoading;
    public Boolean showEmptyState;

    /**
     * The parameter order differs from the field order. Many arguments share a type
     * (ConstraintLayout, AppCompatImageView), so a misplaced argument still compiles.
     */
    public ListScreenBaseBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout actionView, TextView allView, ConstraintLayout cancelView, ConstraintLayout infoView, RecyclerView recyclerView, AppCompatImageView editIcon, ConstraintLayout fragmentContainer, AppCompatImageView mainView, AppCompatImageView halfIcon, FragmentContainerView halfView, AppCompatImageView editView, AppCompatImageView headView, AppCompatImageView cancelIcon, ConstraintLayout noContentView, AppCompatImageView noContentIcon) {
        // Nothing is observed, so there are no local fields.
        super(bindingComponent, root, 0);
        this.actionView = actionView;
        this.allView = allView;
        this.cancelView = cancelView;
        this.infoView = infoView;
        this.recyclerView = recyclerView;
        this.editIcon = editIcon;
        this.fragmentContainer = fragmentContainer;
        this.mainView = mainView;
        this.halfIcon = halfIcon;
        this.halfView = halfView;
        this.editView = editView;
        this.headView = headView;
        this.cancelIcon = cancelIcon;
        this.noContentView = noContentView;
        this.noContentIcon = noContentIcon;
    }

    /**
     * Takes a boxed Boolean, so null is a possible value.
     */
    public abstract void setShowEmptyState(Boolean showEmptyState);
    /**
     * Loading flag of the ride screen; DashboardBinding3 binds it, other subclasses ignore it.
     */
    public void setShowLoading(Boolean showLoading) {
        this.showLoading = showLoading;
    }

    // The views of activity_ride under the names the ride screen (RideActivity, RideEventHandler,
    // RideViewTask) gives them. The fields above follow DashboardBinding3's slots: fragmentContainer
    // is dashboard_view, halfView map_view, noContentView top_view, cancelView battery_view,
    // actionView battery_content_view, mainView drag_img, halfIcon hide_btn, editIcon
    // dashboard_setting_btn, cancelIcon stop_btn, and noContentIcon, headView, editView the tagged
    // image buttons binding_1 to binding_3.

    /** The dashboard bottom sheet (dashboard_view). */
    public ConstraintLayout getEmptyLayout() { return fragmentContainer; }


    /** The sheet's drag handle (drag_img). */
    public AppCompatImageView getIconTwo() { return mainView; }

    /** The map (map_view), faded in once loaded. */
    public FragmentContainerView getListLayout() { return halfView; }

    /** The hide button (hide_btn). */
    public AppCompatImageView getIconThree() { return halfIcon; }

    public AppCompatImageView getIconFour() { return editView; }

    public AppCompatImageView getIconFive() { return headView; }

    /** The stop button (stop_btn). */
    public AppCompatImageView getIconSix() { return cancelIcon; }

    /** The button that moves the camera back to the rider (binding_1). */
    public AppCompatImageView getIconSeven() { return noContentIcon; }

    /** The dashboard settings button (dashboard_setting_btn). */
    public AppCompatImageView getIconOne() { return editIcon; }

    // Turned with the screen orientation (RideEventHandler kind 6).
    public AppCompatImageView getRotatingIcon() { return editView; }

    public AppCompatImageView getRotatingButton() { return cancelIcon; }

    public AppCompatImageView getCounterRotatingIcon() { return headView; }

    public AppCompatImageView getPortraitIcon() { return noContentIcon; }

    public AppCompatImageView getRotatingLabel() { return editIcon; }

    public AppCompatImageView getCounterRotatingLabel() { return halfIcon; }

    /** The battery box (battery_view), turned a quarter in landscape. */
    public ConstraintLayout getOrientationIcon() { return cancelView; }

    /** The battery box's content (battery_content_view), flipped for right landscape. */
    public ConstraintLayout getFlipIcon() { return actionView; }

    /** The top bar (top_view), padded below the status bar in portrait. */
    public ConstraintLayout getContainer() { return noContentView; }

    /** The battery box's content (battery_content_view), whose background shows a low battery. */
    public ConstraintLayout getBatteryBackground() { return actionView; }

    /** The battery level text (battery_txt). */
    public TextView getBatteryText() { return allView; }
}
