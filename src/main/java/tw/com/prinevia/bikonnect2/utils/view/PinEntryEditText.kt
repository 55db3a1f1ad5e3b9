/*
 * Routes every click through one listener installed at construction. That listener optionally
 * wipes the text, moves the caret to the end and then calls whatever listener the caller supplied.
 * setOnClickListener only stores the caller's listener.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

/**
 * The verification-code field. A click clears the code first when [shouldClear] is set (after a
 * failed check), puts the cursor at the end and then hands the click on to [clickListener]; this
 * is what app.bike.dispatch.ClickHandler's type 14 does for it.
 */
class PinEntryEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var shouldClear = false
    var clickListener: View.OnClickListener? = null

    init {
        // The call goes to super because the override below would only store this listener instead
        // of installing it.
        super.setOnClickListener { v ->
            if (shouldClear) setText("")
            // After a wipe the text is empty, so the caret goes to 0; otherwise it goes after the
            // last character.
            setSelection(text?.length ?: 0)
            clickListener?.onClick(v)
        }
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        clickListener = l
    }

    fun setClearAble(clearAble: Boolean) {
        shouldClear = clearAble
    }

    fun setEditBlockBackground(resId: Int) {
        setBackgroundResource(resId)
    }
}
