/*
 * Acts as a one-argument callback whose kind, fixed at construction, decides what to do with the
 * value passed from DiagnosisFragment's observers. Kind 0 gives a list of diagnosis items to the
 * adapter, and kind 1 shows the switch-to-diagnosis-mode error dialog. Kind 2 opens the diagnosis
 * report screen. Any other kind reads the value as a Boolean and hides the content group when it
 * is true, showing it again when it is false.
 */
package diagnosis

import android.content.Intent
import android.view.View
import app.misc.DialogFactory
import app.model.DiagnosisItem
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.bike.mybike.diagnosis.DiagnosisReportActivity

class DiagnosisCallback(val fragment: DiagnosisFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast is unchecked, so the value must really be a List of DiagnosisItem.
                val item = p1 as List<DiagnosisItem>
                fragment.adapter.apply {
                    items = item
                }
            }
            // Kinds 1 and 2 ignore p1.
            1 -> {
                DialogFactory.createSimpleDialog(
                    message = fragment.getString(R.string.dialog_diagnosis_switch_to_diagnosis_mode_failed),
                    title = fragment.getString(R.string.diagnosis_error),
                    positiveBtnTxt = fragment.getString(R.string.dialog_ok),
                ).show(fragment.childFragmentManager, "ERROR")
            }
            2 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        DiagnosisReportActivity::class.java
                    )
                )
            }
            else -> {
                if (p1 as Boolean) {
                    fragment.binding.contentGroup.visibility = View.GONE
                } else {
                    fragment.binding.contentGroup.visibility = View.VISIBLE
                }
            }
        }
    }
}
