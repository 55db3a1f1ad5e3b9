package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.d_2;
import androidx.databinding.m_2;

import app.model.Dashboard;
import ride.ui.DashboardViewModel;

public abstract class ItemDetailBinding extends m_2 {
    public static final int NONE;
    public final TextView labelText;
    public final TextView valueText;
    /**
     * Neither view model is set by the constructor; both stay null until assigned.
     */
    public DashboardViewModel itemViewModel;
    public Dashboard detailViewModel;

    static {
        NONE = 0;
    }

    public ItemDetailBinding(d_2 beanComponent, View root_,
                                TextView labelText,
                                TextView valueText) {
        super(0, root_, beanComponent);
        this.labelText = labelText;
        this.valueText = valueText;
    }

}
