/*
 * Dispatches a click by the handler's type: each branch casts the target to the class that type
 * expects and runs its action, such as switching a date picker's input mode, cancelling, clearing
 * or revealing a text field, or forwarding a Facebook button click. A target of another class
 * makes the cast throw ClassCastException. The two SDK-button branches share CrashReportGuard: a
 * class reported as crashing is skipped, and anything thrown is handed to the guard rather than
 * escaping onClick.
 */
package app.bike.dispatch

import android.view.View

import android.text.method.PasswordTransformationMethod
import com.facebook.FacebookButtonBase
import com.google.android.material.datepicker.MaterialDatePicker
import app.crashreport.CrashReportGuard
import dialogs.Canceller
import flags.FeatureFlags
import holders.ActionHolder
import app.credentials.AppLogger
import targets.ClickTarget
import textfield.InputController
import textfield.PasswordField
import textfield.ValidationWatcher

// ClickHandler's branches that copy library internals (Material's date picker mode toggle and
// text-field end icons, the Facebook SDK's button click logging and crash shield, dialog and
// click-target helpers of those SDKs), moved here verbatim from ClickHandler.onClick(). They name
// private, internal or obfuscated members and classes that aren't served, so this file stays out
// of the build (tools/left-out.txt). No app code constructs these types.
private fun ClickHandler.onClickLibraryBranch(v: View?) {
        // type and target come from the ClickHandler receiver; a type with no branch falls
        // through, and the click does nothing.
        when (type) {
            1 -> {
                // Switches the picker between calendar and text input mode
                val picker = target as MaterialDatePicker<*>
                // The confirm button is enabled only when the date selector holds a selection.
                val dateSelector = picker.j()
                val hasSelection = dateSelector.c != null
                picker.M0.setEnabled(hasSelection)
                val toggle = picker.K0
                toggle.toggle()
                // Flips z0 between 1 and 0: 0 becomes 1 and 1 becomes 0, while any other value
                // also becomes 1.
                val inputOnly = picker.z0 != 1
                picker.z0 = if (inputOnly) 1 else 0
                // p and n run after z0 is updated, so they see the new mode.
                picker.p(picker.K0)
                picker.n()
            }
            5 -> {
                // Type 5 ignores the clicked view; cancelling the Canceller target is the whole
                // action.
                val activity = target as Canceller
                activity.cancel()
            }
            15 -> {
                // Type 15 likewise hands the click to the target's perform without passing the
                // view.
                val clickTarget = target as ClickTarget
                clickTarget.perform()
            }
            16 -> {
                val holder = target as ActionHolder
                // Skipped entirely once CrashReportGuard reports ActionHolder as crashing. Any
                // Throwable from execute goes to handleThrowable instead of propagating.
                if (!CrashReportGuard.isCrashing(ActionHolder::class.java)) {
                    try {
                        holder.execute()
                    } catch (e: Throwable) {
                        CrashReportGuard.handleThrowable(e, ActionHolder::class.java)
                    }
                }
            }
            17 -> {
                val button = target as FacebookButtonBase
                // The guard is checked here by class and at the logging step below by this button
                // instance.
                if (!CrashReportGuard.isCrashing(FacebookButtonBase::class.java)) {
                    try {
                        // Reading the context sits inside the outer try, so a throw there also
                        // goes to the guard.
                        val context = button.context

                        // Event logging has its own guard and catch, so a logging failure still
                        // lets the click reach the listener below.
                        if (!CrashReportGuard.isCrashing(button)) {
                            try {
                                // A new AppLogger is made on every click, before the FeatureFlags
                                // check.
                                val logger = AppLogger(context, null)
                                val eventName = button.s
                                val isLoggingEnabled = FeatureFlags.isEnabled()
                                if (isLoggingEnabled) {
                                    // The event is logged only while FeatureFlags allows it.
                                    logger.logEvent(null, eventName)
                                }
                            } catch (e: Throwable) {
                                CrashReportGuard.handleThrowable(e, button)
                            }
                        }

                        // w takes priority. v runs only when w is null, so the two never both run.
                        val listener = button.w
                        if (listener != null) {
                            // The listener receives the clicked view handed to this handler, which
                            // may be null.
                            listener.onClick(v)
                        } else {
                            val fallback = button.v
                            fallback?.onClick(v)
                        }
                    } catch (e: Throwable) {
                        // A throw from either listener lands here under the class key and ends the
                        // click.
                        CrashReportGuard.handleThrowable(e, FacebookButtonBase::class.java)
                    }
                }
            }
            18 -> {
                val controller = target as InputController
                val input = controller.inputField
                // With no input field, nothing is cleared and refresh is skipped.
                if (input != null) {
                    val text = input.text
                    // If the field exists but its text is null, nothing is cleared, yet refresh
                    // still runs.
                    text?.clear()
                    controller.refresh()
                }
            }
            19 -> {
                val watcher = target as ValidationWatcher
                // Type 19: the watcher's update is the whole action, and the view is not used.
                watcher.update()
            }
            20 -> {
                val field = target as PasswordField
                val textView = field.textView
                // With no text view the click does nothing: no swap, no cursor change and no
                // refresh.
                if (textView != null) {
                    // The selection end is read before the transformation method is swapped, so
                    // the cursor can be put back afterwards. A value of -1 means no selection and
                    // is not restored.
                    val STATE_ENABLED_UNFOCUSABLE = textView.selectionEnd
                    // The property is read again here and at each later step instead of reusing
                    // textView, so each step sees its current value.
                    val STATE_ENABLED_FOCUSED = field.textView
                    val method = STATE_ENABLED_FOCUSED?.transformationMethod
                    // Hidden text becomes visible. Any other state, including a custom method,
                    // becomes hidden.
                    val passwordHidden = method is PasswordTransformationMethod
                    if (passwordHidden) {
                        field.textView?.transformationMethod = null
                    } else {
                        val instance = PasswordTransformationMethod.getInstance()
                        field.textView?.transformationMethod = instance
                    }
                    val hasCursor = STATE_ENABLED_UNFOCUSABLE >= 0
                    if (hasCursor) {
                        // Example: a cursor at 5 before the swap is set back to 5 afterwards.
                        field.textView?.setSelection(STATE_ENABLED_UNFOCUSABLE)
                    }
                    // refresh runs only after the new transformation method and cursor are in
                    // place.
                    field.refresh()
                }
            }
        }
}
