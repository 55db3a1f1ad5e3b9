/*
 * Shows a bike's basic information as a list. onCreate installs the toolbar and title and starts
 * observing the view model's bikeInfo. onResume attaches the list's layout manager and adapter and
 * asks the view model to load, so the data is fetched again on every return to the screen. The
 * observer registered earlier receives each result.
 */
package tw.com.prinevia.bikonnect2.ui.bike.mybike.bikeinfo

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bike.dispatch.ActionInvoker
import app.bike.scan.BikeInfoAdapter as InfoAdapter
import app.bikeinfo.BikeInfoViewModel
import app.binding.InfoListBinding3
import app.callbacks.CallbackDispatcher
import app.callbacks.ObserverAdapter
import app.repository.DispatchLambda
import base.BaseActivity
import com.litzmo.smartz.R

/**
 * 車輛基本資訊
 */
class BikeInfoActivity constructor() : BaseActivity() {

    private val viewModel: BikeInfoViewModel by lazy(LazyThreadSafetyMode.NONE, DispatchLambda(23, this) as () -> BikeInfoViewModel)

    val infoAdapter: InfoAdapter = InfoAdapter(1)

    lateinit var binding: InfoListBinding3

    val dialog by lazy(ActionInvoker(28, this))

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView: InfoListBinding3 = DataBindingUtil.setContentView(this, R.layout.activity_bike_info)
        this.binding = contentView
        setSupportActionBar(contentView.appBarLayout.toolbar)
        val supportActionBar: ActionBar? = getSupportActionBar()
        // setSupportActionBar just above normally makes this non-null; the check only guards
        // setting the title.
        if (supportActionBar != null) {
            val title: CharSequence = getString(R.string.my_bike_item_bike_info)
            supportActionBar.setTitle(title)
        }
        val bikeInfo = viewModel.bikeInfo
        val observer = ObserverAdapter(CallbackDispatcher(21, this))
        bikeInfo.observe(this, observer)
    }

    public override fun onResume() {
        super.onResume()
        val list: RecyclerView = binding.infoList
        val lm: LinearLayoutManager = LinearLayoutManager(this)
        list.layoutManager = lm
        list.adapter = infoAdapter
        // Runs after the observer from onCreate is registered, so the result of the first load is
        // not missed.
        viewModel.loadBikeInfo()
    }

    companion object {

        public val DEFAULT_CODE: Int = 0
    }
}
