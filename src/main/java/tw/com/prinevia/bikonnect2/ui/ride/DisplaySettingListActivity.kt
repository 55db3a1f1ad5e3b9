/*
 * Lets the user choose one dashboard from a vertical list and commits the choice on leaving. The
 * view model is created with the SELECTED_INDEX extra. Its selectedId, dashboards and saveStatus
 * live data each drive a DisplaySettingObserver built with this activity. Back and the toolbar
 * home button do not close the screen themselves. They publish a loading state, then either an
 * immediate success or a dashboard swap on the IO dispatcher.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package tw.com.prinevia.bikonnect2.ui.ride

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseActivity
import app.binding.RecyclerBinding2
import com.litzmo.smartz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.LoadingState
import app.model.SuccessState
import ride.ui.DashboardSettingAdapter
import ride.ui.DashboardSettingViewModel
import ride.ui.DisplaySettingFactory
import ride.ui.DisplaySettingObserver
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.parametersOf
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class DisplaySettingListActivity : BaseActivity() {
    val adapter: Lazy<DashboardSettingAdapter> = lazy {
        DisplaySettingFactory(this, 0)() as DashboardSettingAdapter
    }
    val secondaryAdapter = lazy {
        DisplaySettingFactory(this, 1)() as LoadingPopupWindow
    }

    lateinit var viewModel: DashboardSettingViewModel

    lateinit var binding:RecyclerBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_display_setting_list)
        // The launching intent must carry extras, or this throws before the view model exists. The
        // value is passed untyped as the view model's Koin parameter.
        val selectedIndex = intent.extras!!.get("SELECTED_INDEX")
        viewModel = resolveViewModel(
            DashboardSettingViewModel::class,
            viewModelStore, null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            { parametersOf(selectedIndex) }
        )
        binding = DataBindingUtil.setContentView(this,R.layout.activity_display_setting_list)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter.value
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        setSupportActionBar(binding.headerView.toolbar)
        supportActionBar?.title = getString(R.string.display_settings_title)

        viewModel.selectedId.observe(this, DisplaySettingObserver(this, 0))
        viewModel.dashboards.observe(this, DisplaySettingObserver(this, 1))

        viewModel.saveStatus.observe(this, DisplaySettingObserver(this, 2))
    }


    override fun onBackPressed() {
        // Back does nothing until both the dashboard list and the selection have values.
        val dashboards = viewModel.dashboards.value?:return
        val index = viewModel.selectedId.value?:return
        val dashboard = dashboards[index]
        // The loading value is set synchronously and success is posted, so observers see loading
        // first. Example: with dashboardType 1, selecting 1 posts success and swaps nothing, while
        // selecting 2 swaps in dashboards[2] on an IO thread.
        viewModel.saveStatus.value = LoadingState(null)
        if (viewModel.dashboardType == index) {
            viewModel.saveStatus.postValue(SuccessState(null))
        } else {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.swapDashboard(dashboards, dashboard)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when(item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            // The home button reuses the same commit path as back.
            true
        }
        else -> super.onOptionsItemSelected(item)
    }



    companion object {
        const val DEFAULT_INDEX = 0
    }
}
