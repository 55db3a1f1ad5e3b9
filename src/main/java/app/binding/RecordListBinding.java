package app.binding;

import android.view.View;

import androidx.databinding.d_2;
import androidx.databinding.m_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecordListBinding extends m_2 {
    /**
     * NONE is assigned in a static block, so it is not a compile-time constant and is read at
     * runtime.
     */
    public static final int NONE;
    public final RecyclerView recordListView;

    static {
        NONE = 0;
    }

    public RecordListBinding(d_2 beanComponent, View root_, RecyclerView list) {
        super(0, root_, beanComponent);
        this.recordListView = list;
    }
}
