/*
 * Abstract binding that holds a diagnosis row's error list, icon and title views and passes zero
 * observed local fields to ViewDataBinding. Subclasses supply the views, and DEFAULT_VALUE is a
 * static constant set to 0.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The diagnosis header view binding.
 */
public abstract class DiagnosisItemBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    /**
     * The list of errors for diagnosis.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The icon for diagnosis.
     */
    @NonNull
    public final AppCompatImageView iconView;

    /**
     * The title of the diagnosis.
     */
    @NonNull
    public final TextView titleView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Views are stored as given; the argument order is list, icon, title, which callers must
     * match.
     */
    public DiagnosisItemBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView iconView, @NonNull TextView titleView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.iconView = iconView;
        this.titleView = titleView;
    }
}
