/*
 * Binds the bike diagnosis layout. The constructor maps eight view slots, passes six of them to
 * PanelBinding2 and builds two click listeners. executeBindings() attaches those listeners to
 * cancelButton and confirmButton. Clicks come back through onClick(), which forwards to
 * listViewModel when it is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;

import diagnosis.DiagnosisViewModel;
import app.misc.OrientationEvent;
import callback.ClickHandler;
import kotlin.Unit;

/**
 * Binds the diagnosis screen's two buttons to listViewModel actions. 0x2 is the only bit executeBindings()
 * reads.
 */
public final class BikeDiagnosisBinding extends PanelBinding2 implements ClickHandler {
    /**
     * Maps layout ids to slots 3 to 7 for mapBindings(). Slot 0 (the root) and slots 1 and 2 (the
     * buttons) are not listed, so they are found by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds;


    public final ClickListener mboundView1;
    public final ClickListener mboundView2;
    public long mDirtyFlags;

    public BikeDiagnosisBinding(View root) {
        // 8 is the slot count, root at 0 up to verticalLine at 7, and it must stay one above the
        // highest index in sViewsWithIds.
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }

    private BikeDiagnosisBinding(View root, Object[] objArray) {
        super(null, root, (AppCompatImageView) objArray[3], (TextView) objArray[4], (Group) objArray[6], (RecyclerView) objArray[5], (Button) objArray[2], (Button) objArray[1]);
        AppCompatImageView bikeImage = (AppCompatImageView) objArray[3];

        long dirtyFlags = -1;

        TextView bikeName = (TextView) objArray[4];

        Group buttons = (Group) objArray[6];
        RecyclerView diagnosisItems = (RecyclerView) objArray[5];
        Button boundButton2 = (Button) objArray[2];
        Button boundButton1 = (Button) objArray[1];
        Guideline verticalLine = (Guideline) objArray[7];

        // -1 marks every bit dirty until invalidateAll() at the end narrows it to 0x2.
        mDirtyFlags = dirtyFlags;
        ((ConstraintLayout) objArray[0]).setTag(null);
        // Clears the binding tags mapBindings() used to find these views.
        cancelButton.setTag(null);
        confirmButton.setTag(null);
        setRootTag(root);

        mboundView1 = new ClickListener(2, 1, this);
        mboundView2 = new ClickListener(1, 1, this);

        // Must come last, after both listeners exist, because the refresh it requests attaches
        // them.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        // Id 1 switches the view model into diagnosis mode and id 2 posts an OrientationEvent on
        // mutableError. Any other id is ignored, and neither branch acts while listViewModel is
        // null.
        if (sourceId != 1) {
            if (sourceId == 2) {
                DiagnosisViewModel diagnosis = listViewModel;
                if (diagnosis != null) {
                    diagnosis.mutableError
                            .setValue(new OrientationEvent(Unit.INSTANCE));
                }
            }
        } else {
            DiagnosisViewModel diagnosis = listViewModel;
            if (diagnosis != null) {
                diagnosis.switchToDiagnosisMode();
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;

        // Copying and zeroing under one lock keeps a flag set during this run for the next run
        // instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;
        }

        // Listeners are attached only on a refresh requested through invalidateAll().
        if ((dirtyFlags & 0x2L) != 0) {
            cancelButton.setOnClickListener(mboundView1);
            confirmButton.setOnClickListener(mboundView2);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // A plain assignment is enough, since 0x2 is the only bit this class uses.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int localFieldIndex) {
        // No observable field is tracked, so this returns false for every id.
        return false;
    }

    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bike_image, 3);
        sViewsWithIds.put(R.id.bike_name, 4);
        sViewsWithIds.put(R.id.diagnosis_items, 5);
        sViewsWithIds.put(R.id.buttons, 6);
        sViewsWithIds.put(R.id.vertical_line, 7);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }
}
