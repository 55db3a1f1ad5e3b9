// Kind 11 of DialogClickHandler: the Facebook SDK's device-login dialog (its private content view and
// login request, under the renamed app.login.DialogFragmentBase); no public API does the same. Moved
// out verbatim; not compiled.
package app.bike.dispatch

import app.login.DialogFragmentBase

/**
 * switchId selects the branch, and only 11 has a body; every other value returns Unit, and the
 * target is read from the handler passed as self.
 */
fun libraryBranches(switchId: Int, self: DialogClickHandler) = when (switchId) {
            11 -> {
                // A null target or one of another class makes this cast throw before anything is
                // built.
                val frag = self.target as DialogFragmentBase
                // The view is built even when no dialog is attached
                val view = frag.createView(false)
                // With no dialog attached, the built view is dropped, but the profile is still
                // bound when a profile view model exists.
                frag.dialog?.setContentView(view)
                frag.profileViewModel?.let { frag.bindProfile(it) }
            }

    else -> Unit
}
