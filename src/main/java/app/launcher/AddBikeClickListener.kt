/*
 * One listener type serves three click sources, and onClick dispatches on kind. target is cast to
 * the matching type, so a kind paired with the wrong target throws ClassCastException.
 */
package app.launcher

import android.app.Activity
import android.content.Intent
import android.view.View
import app.userprofile.ProfileAdapter

/**
 * A click on an indexed item, chosen by [kind]:
 * - 0: the accept button of TermsPrivacyActivity ([target]); it returns result code 5252 with the
 *   accepted login type [index] as TYPE and finishes.
 * - 2: a profile-field row of a [ProfileAdapter]; its item listener gets the row position.
 * - 3: a device row of a [ProfileAdapter]; its item listener gets the row's item.
 */
class AddBikeClickListener(
    private val index: Int,
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as Activity).run {
                setResult(5252, Intent().putExtra("TYPE", index))
                finish()
            }
            // With no item listener set, the click does nothing.
            2 -> (target as ProfileAdapter).itemClickListener?.invoke(index)
            else -> (target as ProfileAdapter).run {
                itemClickListener?.invoke((data as List<*>)[index])
            }
        }
    }
}
