/*
 * Shows an AppCompat alert dialog whose title, message, up to three buttons, an optional custom
 * view and cancelability are fixed when the fragment is constructed. The constructor values stay
 * in private fields, and onCreateDialog reads them when the fragment builds its dialog. The
 * secondary constructor takes a bit mask, so callers can leave out arguments and supply a custom
 * view instead of a message.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import app.misc.DialogShowListener
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder

class AlertDialogFragment(
        private val title: String? = null,
        private val message: String? = null,
        private val positiveButtonText: String? = null,
        private val positiveButtonListener: DialogInterface.OnClickListener? = null,
        private val negativeButtonText: String? = null,
        private val negativeButtonListener: DialogInterface.OnClickListener? = null,
        private val neutralButtonText: String? = null,
        private val neutralButtonListener: DialogInterface.OnClickListener? = null,
        @JvmField val cancelable: Boolean = false
) : DialogFragment() {

    /**
     * Set only by the secondary constructor. When present, onCreateDialog shows this view instead
     * of the message.
     */
    private var customView: View? = null

    // Each set bit of defaultsMask replaces the matching argument with its default value
    constructor(
            customView: View?,
            title: String?,
            positiveButtonText: String?,
            positiveButtonListener: DialogInterface.OnClickListener?,
            negativeButtonText: String?,
            cancelable: Boolean,
            defaultsMask: Int
    ) : this(
            if ((defaultsMask and 0x2) != 0) null else title,
            null,
            if ((defaultsMask and 0x8) != 0) null else positiveButtonText,
            if ((defaultsMask and 0x10) != 0) null else positiveButtonListener,
            if ((defaultsMask and 0x20) != 0) null else negativeButtonText,
            null,
            null,
            null,
            if ((defaultsMask and 0x200) != 0) false else cancelable
    ) {
        // The primary constructor has no parameter for the view, so it is assigned after
        // delegation. The message passed above is always null, so this view is the only body
        // content this constructor can supply.
        this.customView = customView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 在這裡創建Dialog
        val builder = AlertDialogBuilder(requireContext()).apply {
            // TextUtils.isEmpty treats null and "" alike. An unset or empty title is left out, and
            // a button with empty text is not added even if it has a listener. For example, a mask
            // of 0x8 nulls the positive text, so the positive button disappears.
            if (!TextUtils.isEmpty(title)) {
                setTitle(title)
            }
            if (!TextUtils.isEmpty(positiveButtonText)) {
                setPositiveButton(positiveButtonText, positiveButtonListener)
            }
            if (!TextUtils.isEmpty(negativeButtonText)) {
                setNegativeButton(negativeButtonText, negativeButtonListener)
            }
            if (!TextUtils.isEmpty(neutralButtonText)) {
                setNeutralButton(neutralButtonText, neutralButtonListener)
            }
            setOnKeyListener(BackKeyListener(this@AlertDialogFragment))
            // The custom view and the message are exclusive: when a view is set, the message is
            // ignored.
            if (customView != null) {
                setView(customView!!)
            } else {
                if (!TextUtils.isEmpty(message)) {
                    setMessage(message)
                }
            }
        }
        // One flag drives both back or cancel dismissal and outside-touch dismissal. With the
        // default false, only a button can close the dialog.
        return builder.create().apply {
            setCanceledOnTouchOutside(cancelable)
            setCancelable(cancelable)
            setOnShowListener(DialogShowListener(this, 1))
        }
    }
}
