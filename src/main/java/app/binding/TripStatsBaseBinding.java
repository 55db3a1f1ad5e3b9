/*
 * Abstract base that holds a ConstraintLayout and three TextViews. It binds no values and
 * registers no observable local fields, so subclasses or callers set the views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TripStatsBaseBinding extends ViewDataBinding {
    public static final int NO_INCLUDES;
    public final ConstraintLayout statsLayout;
    public final TextView statsTxt;
    public final TextView summaryTxt;
    public final TextView titleTxt;

    static {
        NO_INCLUDES = 0;
    }

    /**
     * The order is statsLayout, summaryTxt, statsTxt, titleTxt. All three texts share a type, so a
     * mix-up still compiles.
     */
    public TripStatsBaseBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout statsLayout, TextView summaryTxt, TextView statsTxt, TextView titleTxt) {
        super(bindingComponent, root, 0);
        this.statsLayout = statsLayout;
        this.summaryTxt = summaryTxt;
        this.statsTxt = statsTxt;
        this.titleTxt = titleTxt;
    }
}
