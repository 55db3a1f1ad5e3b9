package app.binding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import callback.ClickHandler;
import diagnosis.DiagnosisViewModel;
import app.misc.OrientationEvent;
import app.scan.BikeConnectionManager;

import com.litzmo.smartz.R;

public final class BikeHeaderBindingImpl extends IconButtonBinding implements ClickHandler {

    public static final SparseIntArray viewsWithIds;

    public final ClickListener clickListener;

    /**
     * Every bit is set at creation, and the constructor's call to invalidateAll() narrows it to 2, the only
     * bit executeBindings() tests.
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.bike_image, 2);
        sparseIntArray.put(R.id.bike_name, 3);
    }

    public BikeHeaderBindingImpl(View view) {
        // Four slots are needed because bindings[3] is read; the viewsWithIds values 2 and 3 give
        // the image and name, and index 1 gives the button.
        this(view, mapBindings(null, view, 4, null, viewsWithIds));
    }

    // Receives the views mapped once by the public constructor
    private BikeHeaderBindingImpl(View view, Object[] bindings) {
        super(null, view,
                (AppCompatImageView) bindings[2],
                (TextView) bindings[3],
                (Button) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        this.clickListener = new ClickListener(1, 1, this);
        invalidateAll();
    }

    /**
     * Reads connection state at click time. A null from either value counts as false, and with no
     * view model the click is ignored.
     */
    @Override // callback.ClickHandler
    public final void onClick(int i) {
        DiagnosisViewModel diagnosisViewModel = this.mViewModel;
        if (diagnosisViewModel != null) {
            BikeConnectionManager bluetoothModel = diagnosisViewModel.bluetoothModel;
            Boolean bool = (Boolean) bluetoothModel.getConnecting().getValue();
            boolean connected = false;
            boolean connecting = bool != null ? bool.booleanValue() : false;
            Boolean bool2 = (Boolean) bluetoothModel.getConnected().getValue();
            if (bool2 != null) {
                connected = bool2.booleanValue();
            }
            diagnosisViewModel.mutableStatus.setValue(new OrientationEvent(connecting || connected));
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long j2;
        // Snapshot and clear under the lock, so a invalidateAll() that arrives mid-pass keeps its bit for the
        // next pass.
        synchronized (this) {
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidateAll() sets bit 2 and n() always returns false, so the listener is attached on the
        // first pass after invalidateAll() and at no other time.
        if ((j2 & 2) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i4) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
