/*
 * Handles the two chart events of the detail chart screen, chosen by mode. Mode 0 shows a dialog
 * explaining the chart. Any other mode puts the given LineData into the activity's line chart,
 * highlights its start and resets the selected tab to 0.
 */
package app.cycling.detail

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.litzmo.smartz.R
import app.binding.RideInfoBinding as FragmentChartExplanationBinding
import app.bike.dispatch.ClickHandler
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailChartActivity
import tw.com.prinevia.bikonnect2.utils.view.AlertDialogFragment

class DetailChartCallback(
    val activity: ActivityDetailChartActivity,
    val mode: Int
) : Function1<Any, Unit> {


    override fun invoke(p1: Any): Unit {
        when (mode) {
            0 -> {
                val alertBindings = DataBindingUtil.inflate<FragmentChartExplanationBinding>(
                    LayoutInflater.from(activity),
                    R.layout.fragment_chart_explanation,
                    null,
                    false
                )

                val alertDialog = AlertDialogFragment(alertBindings.root, null, null, null, null, true, 0)
                alertBindings.iconView.apply {
                    // The icon gets the same padding on all four sides, so it reacts to touches
                    // over a larger area.
                    val expendLength = resources.getDimensionPixelSize(R.dimen.chart_explanation_button_extend_length)
                    setPadding(expendLength, expendLength, expendLength, expendLength)
                    setOnClickListener(ClickHandler(21, alertDialog))
                }
                alertDialog.show(activity.supportFragmentManager, "CHART_EXPLANATION")
            }
            else -> {
                // This cast throws ClassCastException unless the argument is a LineData.
                val dataSet = (p1 as LineData)

                activity.binding.lineChart.apply {
                    data = dataSet
                    invalidate()

                    // The check reads the chart's data back after the assignment, so it sees the
                    // new LineData. With no data sets there is no entry to highlight, and any old
                    // highlight is cleared.
                    val isInitialized = (data?.dataSets?.size ?: 0) > 0
                    if (!isInitialized) {
                        highlightValue(null)
                    } else {
                        // x = 0, y = NaN, first data set
                        val highlight = Highlight(0F, Float.NaN, 0)
                        highlightValue(highlight)
                    }

                }

                activity.viewModel.selectedTab.value = 0
            }
        }


    }
}
