/*
 * Click listener for the no-account launcher screen that opens TermsPrivacyActivity with a login
 * type extra and request code 5252, so the chosen type returns to that fragment's
 * onActivityResult.
 */
package app.launcher

import android.content.Intent
import android.view.View
import tw.com.prinevia.bikonnect2.ui.launcher.TermsPrivacyActivity

class TermsPrivacyClickListener(
  private val fragment: LauncherWithoutAccountFragment,
  private val type: Int,
) : View.OnClickListener {
  // Opens the terms page; the chosen login type comes back in onActivityResult with code 5252
  override fun onClick(view: View) = with(fragment) {
    // Type 0 requests Google sign-in; every other value falls back to account creation.
    when (type) {
      0                       -> {
        val intent = Intent(requireContext(), TermsPrivacyActivity::class.java)
        intent.putExtra("TYPE", LoginType.GOOGLE.value)
        startActivityForResult(intent, 5252)
      }
      else                    -> {
        val intent = Intent(requireContext(), TermsPrivacyActivity::class.java)
        intent.putExtra("TYPE", LoginType.CREATE.value)
        startActivityForResult(intent, 5252)
      }
    }
  }
}
