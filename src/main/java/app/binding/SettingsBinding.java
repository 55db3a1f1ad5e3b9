/*
 * Abstract data-binding holder for a settings screen with three option rows, each a layout plus a
 * check box, along with an action button and a toolbar. The constructor stores each view and
 * reserves no observable-field slots.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class SettingsBinding extends ViewDataBinding {
    public SettingsBinding(
        DataBindingComponent bindingComponent,
        View rootView,
        ConstraintLayout firstOptionLayout,
        CheckBox firstOptionCheckBox,
        Button actionButton,
        Toolbar toolbar,
        ConstraintLayout secondOptionLayout,
        CheckBox secondOptionCheckBox,
        ConstraintLayout thirdOptionLayout,
        CheckBox thirdOptionCheckBox
    ) {
        super(bindingComponent, rootView, 0);

        this.firstOptionLayout = firstOptionLayout;
        this.firstOptionCheckBox = firstOptionCheckBox;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.secondOptionLayout = secondOptionLayout;
        this.secondOptionCheckBox = secondOptionCheckBox;
        this.thirdOptionLayout = thirdOptionLayout;
        this.thirdOptionCheckBox = thirdOptionCheckBox;
    }

    public final ConstraintLayout firstOptionLayout;

    public final CheckBox firstOptionCheckBox;

    public final Button actionButton;

    public final Toolbar toolbar;

    public final ConstraintLayout secondOptionLayout;

    public final CheckBox secondOptionCheckBox;

    public final ConstraintLayout thirdOptionLayout;

    public final CheckBox thirdOptionCheckBox;

    // The notification language screen's names for the views it refreshes the edit state on.
    public ConstraintLayout getFooterLayout() {
        // Returns the first option row, the same view as firstOptionLayout.
        return firstOptionLayout;
    }

    public ConstraintLayout getContentLayout() {
        // Returns the second option row.
        return secondOptionLayout;
    }

    public ConstraintLayout getRootLayout() {
        // Returns the third option row; the screen's actual root view is still reached through the
        // base class's getRoot().
        return thirdOptionLayout;
    }

    public Toolbar getRecyclerView() {
        // Returns the toolbar, typed Toolbar, so a caller that assigns it to a list-view type
        // fails to compile instead of failing a cast at run time.
        return toolbar;
    }
}
