package app.core

import android.view.View
import q3.a_2
import q3.h_2

/**
 * Stores [owner] in this view's tag under the view-tree saved state registry owner id.
 */
fun View.setSavedStateRegistryOwner(owner: h_2?) =
    setTag(a_2.view_tree_saved_state_registry_owner, owner)
