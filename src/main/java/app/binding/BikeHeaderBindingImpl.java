package app.binding;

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

import com.google.android.material.datepicker.e0_2;
import com.litzmo.smartz.R;

public final class BikeHeaderBindingImpl extends IconButtonBinding implements ClickHandler {

    public static final SparseIntArray viewsWithIds;

    public final e0_2 clickListener;

    /**
     * Every bit is set at creation, and the constructor's call to k() narrows it to 2, the only
     * bit d() tests.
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
        this(view, androidx.databinding.m_2.m(view, 4, null, viewsWithIds));
    }

    // Receives the views mapped once by the public constructor
    private BikeHeaderBindingImpl(View view, Object[] bindings) {
        super(null, view,
                (AppCompatImageView) bindings[2],
                (TextView) bindings[3],
                (Button) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.actionButton.setTag(null);
        t(view);
        this.clickListener = new e0_2(1, 1, this);
        k();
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
            Boolean bool = (Boolean) bluetoothModel.connecting.d();
            boolean connected = false;
            boolean connecting = bool != null ? bool.booleanValue() : false;
            Boolean bool2 = (Boolean) bluetoothModel.connected.d();
            if (bool2 != null) {
                connected = bool2.booleanValue();
            }
            diagnosisViewModel.mutableStatus.k(new OrientationEvent(connecting || connected));
        }
    }

    @Override // androidx.databinding.m_2
    public final void d() {
        long j2;
        // Snapshot and clear under the lock, so a k() that arrives mid-pass keeps its bit for the
        // next pass.
        synchronized (this) {
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only k() sets bit 2 and n() always returns false, so the listener is attached on the
        // first pass after k() and at no other time.
        if ((j2 & 2) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    @Override // androidx.databinding.m_2
    public final boolean i() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.m_2
    public final void k() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        p();
    }

    @Override // androidx.databinding.m_2
    public final boolean n(int i, int i4, Object obj) {
        return false;
    }
}
