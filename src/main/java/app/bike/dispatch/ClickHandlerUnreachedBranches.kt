// Type 21 of ClickHandler: no code of the first commit builds it, and it calls updateButtons, which
// AlertDialogFragment doesn't have. Moved out verbatim; not compiled.
package app.bike.dispatch

import tw.com.prinevia.bikonnect2.utils.view.AlertDialogFragment

/**
 * Only type 21 acts; any other type returns Unit.
 */
fun unreachedBranches(type: Int, target: Any?) = when (type) {
            21 -> {
                val fragment = target as AlertDialogFragment
                // Both arguments are false; a target of another class makes the cast above throw.
                fragment.updateButtons(false, false)
            }

    else -> Unit
}
