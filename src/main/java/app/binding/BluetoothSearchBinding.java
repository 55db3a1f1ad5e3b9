/*
 * Binds a layout holding a Bluetooth icon, a help hint and a search-again button. fromRoot maps
 * the tagged views into a four-slot array, keeps only the button and schedules a first rebind.
 * With no variables, executeBindings only clears the dirty flags and setVariable rejects every id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

public final class BluetoothSearchBinding extends SearchAgainBindingBase  {

    /**
     * Maps view ids to slots in the array returned by mapBindings. Slot 0 is the root, so the ids
     * start at 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bluetooth_icon, 1);
        sViewsWithIds.put(R.id.help_hint, 2);
        sViewsWithIds.put(R.id.button_search_again, 3);
    }

    public long dirtyFlags;

    public BluetoothSearchBinding(DataBindingComponent bindingComponent, View root
    , android.widget.Button searchAgainButton
    ) {
        super(bindingComponent, root, searchAgainButton);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static BluetoothSearchBinding fromRoot(View view) {
        // Size 4 covers the root plus the three ids in sViewsWithIds. The image and the hint are
        // cast but not kept.
        Object[] mapped = mapBindings(null, view, 4, null, sViewsWithIds);
        AppCompatImageView bluetoothImage = (AppCompatImageView) mapped[1];
        Button retryButton = (Button) mapped[3];
        TextView messageText = (TextView) mapped[2];
        BluetoothSearchBinding bluetoothSearch = new BluetoothSearchBinding(null, view, retryButton);
        // Sets every bit dirty first; invalidateAll right after narrows the flags to the single
        // full-rebind bit 0x1.
        bluetoothSearch.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        bluetoothSearch.setRootTag(view);
        bluetoothSearch.invalidateAll();
        return bluetoothSearch;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
