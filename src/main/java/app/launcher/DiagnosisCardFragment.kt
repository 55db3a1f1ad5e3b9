/*
 * Inflates the diagnosis card layout with data binding and fills its two text views from the
 * fragment's string arguments.
 */
package app.launcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import base.BaseFragment
import com.litzmo.smartz.R
import app.binding.CardBinding as DiagnosisCardViewBinding

class DiagnosisCardFragment : BaseFragment() {
  lateinit var binding: DiagnosisCardViewBinding
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // A missing key falls back to NONE, but with no arguments bundle at all both values are null.
    val content = arguments?.getString("TITLE", "NONE")
    val title = arguments?.getString("CONTENT", "NONE")
    binding = DataBindingUtil.inflate(inflater, R.layout.diagnosis_card_view, container, false)
    binding.contentView.text = content
    binding.titleView.text = title
    return binding.root
  }
}
