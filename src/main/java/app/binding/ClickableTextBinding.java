package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.bike.BikeViewModel;
import callback.ClickHandler;
import kotlin.Unit;

/**
 * Binding for one clickable text that reports to bikeViewModel.errorState.
 */
public final class ClickableTextBinding extends ViewDataBinding implements ClickHandler {
    public static final int NO_INCLUDES;
    public BikeViewModel bikeViewModel;
    public final TextView contentText;
    public long dirtyFlags;
    public final com.google.android.material.datepicker.e0_2 clickListener;

    static {
        NO_INCLUDES = 0;
    }

    public ClickableTextBinding(View root) {
        // Only bindings[0] and bindings[1] are read, hence the count 2. No id table is needed.
        this(root, ViewDataBinding.m(root, 2, null, null));
    }

    // Binds the views mapped once from the layout.
    private ClickableTextBinding(View root, Object[] bindings) {
        super(0, root, null);
        // k() at the end of the constructor replaces this with 2.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.contentText = (TextView) bindings[1];
        this.contentText.setTag(null);
        t(root);
        // d() attaches this listener whenever bit 2 is set. Only k() sets that bit.
        this.clickListener = new com.google.android.material.datepicker.e0_2(1, 1, this);
        k();
    }

    @Override
    public final void d() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            this.contentText.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void k() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        p();
    }

    @Override
    public final void onClick(int sourceId) {
        BikeViewModel vm = this.bikeViewModel;
        if (vm != null) {
            // Unit is passed because the event carries no data.
            vm.errorState.k(Unit.INSTANCE);
        }
    }
}
