package app.core

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Stores [owner] in this view's tag under the view-tree saved state registry owner id.
 */
fun View.setSavedStateRegistryOwner(owner: SavedStateRegistryOwner?) =
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
