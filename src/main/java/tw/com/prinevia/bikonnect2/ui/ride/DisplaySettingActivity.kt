/*
 * Shows the dashboards from DashboardViewModel in a two-column grid, and reports RESULT_OK
 * whenever the screen closes through finish. onCreate sets up the grid, the hint view and two
 * observers. onStart then asks the view model to load dashboards. Each list that arrives in state
 * replaces the adapter's data, and each event index is passed on to CallbackDispatcher.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package tw.com.prinevia.bikonnect2.ui.ride

import android.app.Activity
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseActivity
import app.callbacks.CallbackDispatcher
import app.model.Dashboard
import app.binding.DashboardBaseBinding
import com.litzmo.smartz.R
import app.misc.EventObserver
import ride.ui.DashboardViewModel
import ride.ui.DisplaySettingAdapter
import org.koin.android.ext.android.getKoinScope
import tw.com.prinevia.bikonnect2.utils.view.GridDividerDecoration
import org.koin.androidx.viewmodel.resolveViewModel

class DisplaySettingActivity : BaseActivity() {
    lateinit var binding: DashboardBaseBinding
    /**
     * Resolved through Koin on first read and not synchronized, so the first access must happen on
     * the main thread; settingsAdapter holds this same instance.
     */
    val viewModel:DashboardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            DashboardViewModel::class,
            viewModelStore, null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }
    val settingsAdapter: DisplaySettingAdapter by lazy {
        DisplaySettingAdapter(viewModel)
    }


    override fun finish() {
        // Set before every close that goes through finish, so the caller always receives
        // RESULT_OK, whatever happened on this screen.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_display_setting)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_display_setting)
        setSupportActionBar(binding.appBarBinding.toolbar)
        supportActionBar?.title = getString(R.string.display_settings_title)
        val dashboardRecyclerView = binding.dashboardItems
        dashboardRecyclerView.adapter = settingsAdapter
        dashboardRecyclerView.layoutManager = GridLayoutManager(this, 2)
        val divider = getDrawable(R.drawable.divider_line)
        // The divider is added only when the drawable resolves, and the same drawable is used in
        // both directions.
        if (divider != null) {
            dashboardRecyclerView.addItemDecoration(
                GridDividerDecoration(
                    divider,
                    divider,
                    dashboardRecyclerView.resources.getDimensionPixelSize(R.dimen.grid_divider_line_padding)
                )
            )
        }

        viewModel.state.observe(this) {
            it.run {
                // Any value that is not a list, null included, shows the hint. A list hides the
                // hint and replaces every adapter item, so notifyDataSetChanged redraws every
                // cell.
                if (this !is List<*>) {
                    binding.root.findViewById<android.view.View>(R.id.hint)?.isVisible = true
                } else {
                    binding.root.findViewById<android.view.View>(R.id.hint)?.isGone = true
                }

                if (this is List<*>) {
                    settingsAdapter.sources = this as List<Dashboard>
                    settingsAdapter.notifyDataSetChanged()
                }
            }
        }

        viewModel.events.observe(this, EventObserver { index ->
            CallbackDispatcher(20, this).invoke(index)
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen reloads the dashboards and refreshes
        // the grid through the state observer.
        viewModel.loadDashboards()
    }



    companion object {
        const val DEFAULT_INDEX = 0
    }
}
