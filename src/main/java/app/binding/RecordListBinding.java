package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one RecyclerView, passed as list and stored as recordListView; NONE is the constant 0 and
 * no fields are observed.
 */
public abstract class RecordListBinding extends ViewDataBinding {
    public static final int NONE;
    public final RecyclerView recordListView;

    static {
        NONE = 0;
    }

    public RecordListBinding(DataBindingComponent beanComponent, View root_, RecyclerView list) {
        super(beanComponent, root_, 0);
        this.recordListView = list;
    }
}
