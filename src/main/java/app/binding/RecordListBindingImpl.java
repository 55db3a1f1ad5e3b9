/*
 * Maps a layout whose ConstraintLayout root contains a record_list_view RecyclerView into
 * RecordListBinding and keeps one pending bit in dirtyFlags. setVariable and onFieldChange accept
 * nothing, so executeBindings only clears that bit, and the list is driven by the code holding
 * recordListView.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;

public final class RecordListBindingImpl extends RecordListBinding {
    public long dirtyFlags;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.record_list_view, 1);
    }

    public RecordListBindingImpl(DataBindingComponent beanComponent, View root, RecyclerView list) {
        super(beanComponent, root, list);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static RecordListBindingImpl fromRoot(View view) {
        RecordListBindingImpl result;
        // Two slots are used: slot 0 for the root, which must be a ConstraintLayout for the cast
        // after construction, and slot 1 for the list from VIEW_IDS.
        Object[] mapped = mapBindings(null, view, 2, null, VIEW_IDS);
        RecyclerView recordList = (RecyclerView) mapped[1];
        RecordListBindingImpl records = new RecordListBindingImpl(null, view, recordList);
        result = records;
        // invalidateAll() below replaces -1 with 0x1; both values are nonzero, so the new binding
        // reports pending work.
        records.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        records.invalidateAll();
        return records;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Sets bit 0x1 before calling requestRebind(), so hasPendingBindings() reports true until executeBindings() resets the flags.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        // Returns false for every id, because the super call registered no observable fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
