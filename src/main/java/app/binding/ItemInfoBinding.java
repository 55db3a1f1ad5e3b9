package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInfoBinding extends ViewDataBinding {

    public static final int NONE = 0;

    public final ConstraintLayout itemContainer;

    public final ConstraintLayout itemView;

    public final TextView titleView;

    public final TextView valueView;

    public final TextView unitView;

    /**
     * The TextViews bind in argument order as title, unit, value, not in field order, so the last
     * two must not be swapped.
     */
    public ItemInfoBinding(DataBindingComponent component, View view, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, TextView textView3) {
        super(component, view, 0);
        this.itemContainer = constraintLayout;
        this.itemView = constraintLayout2;
        this.titleView = textView;
        this.unitView = textView2;
        this.valueView = textView3;
    }
}
