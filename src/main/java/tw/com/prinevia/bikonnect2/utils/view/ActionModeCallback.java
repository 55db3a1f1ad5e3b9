/*
 * Action-mode callback that does nothing. Returning false from onCreateActionMode aborts the
 * action mode, so wherever this callback is set, the contextual action bar never appears.
 */
package tw.com.prinevia.bikonnect2.utils.view;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class ActionModeCallback implements ActionMode.Callback {
    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
