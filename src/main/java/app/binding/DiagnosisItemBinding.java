package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.d_2;
import androidx.databinding.m_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The diagnosis header view binding.
 */
public abstract class DiagnosisItemBinding extends m_2 {

    /**
     * Set in the static block, so it is not a constant expression and is not inlined into callers.
     */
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

    public DiagnosisItemBinding(d_2 bindingComponent, @NonNull View root, @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView iconView, @NonNull TextView titleView) {
        super(0, root, bindingComponent);
        this.recyclerView = recyclerView;
        this.iconView = iconView;
        this.titleView = titleView;
    }
}
