/*
 * Turns a tap on a diagnosis report row into a call of the adapter's helper, passing the row's
 * item and a title string id chosen by kind.
 */
package app.nextpage

import android.view.View
import app.bike.scan.AddBikeAdapter
import app.model.DiagnosisItem2
import com.litzmo.smartz.R

/**
 * A diagnosis report row's click (AddBikeAdapter kind 1): the row's module and its title (kind 0
 * battery, 1 motor, 2 e-bike computer) go to the adapter's callback held in helper, as
 * DiagnosisReportActivity's LambdaDispatcher kind 3 takes them.
 */
class DiagnosisClickListener(
    private val adapter: AddBikeAdapter,
    private val item: DiagnosisItem2,
    val kind: Int,
) : View.OnClickListener {
    /**
     * The cast checks only at run time that helper is a two-argument function, not its argument
     * types; the suppression covers that part.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        // Every kind other than 0 and 1 gets the bike computer title, so kind 2 and kind 5 alike
        // show it.
        val title = when (kind) {
            0 -> R.string.diagnosis_battery
            1 -> R.string.diagnosis_motor
            else -> R.string.diagnosis_bike_computer
        }
        (adapter.helper as (Any?, Any?) -> Any?).invoke(item, title)
    }
}
