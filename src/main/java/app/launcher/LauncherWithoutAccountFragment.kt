/*
 * Shows the intro pager and the entry points for a user without an account, then routes the terms
 * page result into account creation or Google sign-in. The icon and the action button open
 * TermsPrivacyActivity, and onActivityResult reads the accepted login type when result code 5252
 * comes back. For Google, the callbacks go to the view model's sign-in manager before the sign-in
 * intent starts with request code 55688. That intent's result is then handed back to the same
 * manager's callbacks. A login result from the activity-scoped view model dismisses a loading
 * popup.
 */
package app.launcher

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.bike.dispatch.ActionInvoker
import app.model.SuccessState
import base.BaseFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.litzmo.smartz.R
import app.binding.LoginBinding2 as FragmentLauncherWithoutAccountBinding
import logging.AppLog
import app.misc.ClickSpan
import org.koin.androidx.viewmodel.ext.android.viewModel
import tw.com.prinevia.bikonnect2.ui.launcher.TermsPrivacyActivity
import tw.com.prinevia.bikonnect2.ui.register.CreateAccountActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class LauncherWithoutAccountFragment : BaseFragment() {
  /** The launcher's, so a Google sign-in reaches LauncherActivity's router (CallbackDispatcher 10). */
  private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(requireActivity()).get(LoginViewModel::class.java) }
  lateinit var binding: FragmentLauncherWithoutAccountBinding
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = DataBindingUtil.inflate(
      inflater, R.layout.fragment_launcher_without_account, container, false)
    // Five title and content pairs, one for each intro page, in the order the pager shows them.
    val introTitleArray = arrayListOf(
      getString(R.string.intro_title_0)
        to getString(R.string.intro_content_0),
      getString(R.string.intro_title_1)
        to getString(R.string.intro_content_1),
      getString(R.string.intro_title_2)
        to getString(R.string.intro_content_2),
      getString(R.string.intro_title_3)
        to getString(R.string.intro_content_3),
      getString(R.string.intro_title_4)
        to getString(R.string.intro_content_4),
    )

    binding.pager.apply {
      val introPagerAdapter = IntroPagerAdapter(requireActivity().supportFragmentManager)
      adapter = introPagerAdapter
      // With five items, 2500 / 5 * 5 is 2500 and 2500 mod 5 is 0, so the pager opens on the first
      // pair; integer division keeps the start a multiple of the item count.
      introPagerAdapter.items = introTitleArray
      // Start in the middle of the looping pager, aligned to the first page
      setCurrentItem(2500 / introTitleArray.size * introTitleArray.size, false)
    }


    LoadingPopupWindow(requireContext()).run {
      // The observer is bound to the view lifecycle, and the popup it dismisses is created once
      // for each view.
      viewModel.loginResult.observe(viewLifecycleOwner) {
        dismiss()
        // Signed in with Google: the records the sign-in synced count as uploaded, and the
        // launcher's sync result (now a stored login) routes to the home pager.
        if (it is SuccessState<*>) viewModel.completeUpload()
      }
    }
    binding.run {
      // Type 0 makes the terms page carry the Google login type; the action button below passes 1,
      // which means account creation.
      iconView.setOnClickListener(TermsPrivacyClickListener(this@LauncherWithoutAccountFragment, 0))

      labelView.run {
        val spannable = SpannableString(text).apply {
          // Only the first occurrence of the login word becomes clickable, and tapping it opens
          // the e-mail login (ActionInvoker 12).
          val start = text.indexOf(getString(R.string.login))
          // The label text must contain the login string: indexOf returns -1 when it is absent,
          // and setSpan rejects a negative start.
          setSpan(
            ClickSpan(ContextCompat.getColor(requireContext(), R.color.colorMainText)) {
              ActionInvoker(12, this@LauncherWithoutAccountFragment).invoke()
            },
            start,
            start + getString(R.string.login).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )
        }
        text = spannable
        movementMethod = LinkMovementMethod.getInstance()
      }
      actionButton.setOnClickListener(TermsPrivacyClickListener(this@LauncherWithoutAccountFragment, 1))
    }
    return binding.root
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ) {
    // TermsPrivacyActivity reports the accepted login type with result code 5252
    if (resultCode == 5252) {
      data?.run {
        // A missing TYPE extra gives -1 and ends handling quietly, while a value with no matching
        // LoginType throws.
        val type = getIntExtra("TYPE", -1)
        if (type == -1) {
          return@run
        }
        val loginType = LoginType.entries.firstOrNull { it.value == type }
          ?: throw IllegalArgumentException("Type Error")
        when (loginType) {
          LoginType.CREATE -> {
            startActivity(Intent(requireContext(), CreateAccountActivity::class.java))
          }
          LoginType.GOOGLE -> {
            // signIn receives the callbacks before the intent starts, and the 55688 branch below
            // invokes the manager's onSuccess and onCancel.
            viewModel.googleSignInManager.run {
              signIn(
                { account -> viewModel.loginWithGoogle(account) },
                { viewModel.cancelGoogleSignIn() },
              )
              this@LauncherWithoutAccountFragment.startActivityForResult(this.signInIntent,
                                                                         55688)
            }
          }
        }
      }
    } else if (data != null) {
      // Only results other than 5252 that carry data reach this branch; the 5252 branch above does
      // not check requestCode.
      viewModel.googleSignInManager.run {
        // 55688 is the request code of the Google sign-in intent
        if (requestCode == 55688) {
          var account: GoogleSignInAccount? = null
          try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            account = task.getResult(ApiException::class.java)
          } catch (e: ApiException) {
            AppLog.logger.tag("google sign in")
            AppLog.logger.error(e)
          }
          // onCancel runs when no account was obtained, including after a logged ApiException, and
          // also when the success callback is unset or returns null.
          if (account?.let { onSuccess?.invoke(it) } == null) {
            onCancel?.invoke()
          }
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

}
