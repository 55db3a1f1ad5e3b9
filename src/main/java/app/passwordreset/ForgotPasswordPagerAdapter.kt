/*
 * Feeds a ViewPager2 from a list of page factories fixed by kind at construction. getItemCount is
 * that list's size, always 2, and createFragment calls the factory at the position, so every call
 * builds a new fragment, which FragmentStateAdapter then keeps and restores.
 */
package app.passwordreset

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bike.scan.EnterBikeNameFragment
import app.bike.scan.ScanBikeFragment
import app.register.CreateAccountFillFragment
import app.register.FillInformationFragmentOwner
import diagnosis.DiagnosisFragment
import diagnosis.StartDiagnosisFragment

/**
 * The pages of the app's step pagers, chosen by [kind]: 0 forgotten password (code, then new
 * password), 1 registration (the fill-in form, then the emailed code),
 * 2 add bike (the name, then the search: the name page's confirm sets deviceReady, which moves the
 * pager on, and the pick saves the bike under that name), 3 diagnosis (start, then run).
 */
class ForgotPasswordPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val kind: Int
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Factories rather than fragments, because FragmentStateAdapter needs a new instance on every
     * call; any kind outside 0 to 2 gets the diagnosis pages.
     */
    private val pages: List<() -> Fragment> = when (kind) {
        0 -> listOf({ ForgotPasswordVerificationFragment() }, { ForgotPasswordChangeFragment() })
        1 -> listOf({ CreateAccountFillFragment() }, { FillInformationFragmentOwner() })
        2 -> listOf({ EnterBikeNameFragment() }, { ScanBikeFragment() })
        else -> listOf({ StartDiagnosisFragment() }, { DiagnosisFragment() })
    }

    override fun getItemCount(): Int = pages.size

    /**
     * A position of 2 or more throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = pages[position]()
}
