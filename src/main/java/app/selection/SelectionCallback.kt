/*
 * Adapts the picker's two-argument callback: every choice builds a new LambdaDispatcher with the
 * same kind and target and passes item and index to it.
 */
package app.selection

import flow2.LambdaDispatcher

/**
 * A picker dialog's choice (item, index), as the (Any?, Any?) -> Unit that
 * [app.misc.DialogFactory.createPickerDialog] takes: the body is LambdaDispatcher's of the same
 * kind.
 * - 2: the gender of UserProfileActivity (target the activity).
 */
class SelectionCallback(val kind: Int, private val target: Any) : (Any?, Any?) -> Unit {
    override fun invoke(item: Any?, index: Any?) {
        LambdaDispatcher(kind, target).invoke(item, index)
    }
}
