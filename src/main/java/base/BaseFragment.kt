package base

import androidx.fragment.app.Fragment

/**
 * Common base class for the app's fragments
 */
abstract class BaseFragment : Fragment()
