/*
 * Span that runs an action when its text is tapped, and draws that text in a fixed color and
 * always underlined.
 */
package app.misc

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickSpan(val color: Int, val clickAction: () -> Unit) :
ClickableSpan() {

    val underline = true

    override fun onClick(widget: View) {
        clickAction.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = underline
    }
}
