/*
 * Lists bikes to choose from and reacts to the bike view model. onCreate attaches the lazily built
 * adapter to the list and installs the toolbar. It then registers seven LiveData observers, each a
 * SelectBikeEventObserver bound to this activity that differs only by its index, 0 through 6.
 */
package tw.com.prinevia.bikonnect2.ui.bike.selectbike

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bike.BikeListAdapter
import app.bike.BikeViewModel
import app.bike.SelectBikeEventObserver
import app.bike.SelectBikeProvider
import app.bike.ViewModelFactoryLambda
import app.binding.RecyclerToolbarBindingBase
import base.BaseActivity
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

/**
 * 選擇車輛頁面
 */
class SelectBikeActivity constructor() : BaseActivity() {

    /**
     * Internal members get mangled JVM getter names; this annotation keeps the getter as plain
     * getViewModel for Java callers.
     */
    @get:JvmName("getViewModel")
    internal val viewModel: BikeViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelFactoryLambda(0, this) as () -> BikeViewModel)

    internal lateinit var binding: RecyclerToolbarBindingBase

    internal val loadingDialog: LoadingPopupWindow by lazy(SelectBikeProvider(this, 0) as () -> LoadingPopupWindow)

    internal val adapter: BikeListAdapter by lazy(SelectBikeProvider(this, 1) as () -> BikeListAdapter)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView: RecyclerToolbarBindingBase =
            DataBindingUtil.setContentView(this, R.layout.activity_select_bike)
        this.binding = contentView
        val recyclerView: RecyclerView = contentView.recyclerView
        val lm: LinearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = lm
        recyclerView.adapter = adapter
        setSupportActionBar(binding.toolbar)
        // These receive values only once the activity is started, after all the setup above has
        // finished.
        viewModel.loadingState.observe(this, SelectBikeEventObserver(this, 0))
        viewModel.notifyState.observe(this, SelectBikeEventObserver(this, 1))
        viewModel.connectState.observe(this, SelectBikeEventObserver(this, 2))
        viewModel.statusMessage.observe(this, SelectBikeEventObserver(this, 3))
        viewModel.dataStore.observe(this, SelectBikeEventObserver(this, 4))
        viewModel.bikeListState.observe(this, SelectBikeEventObserver(this, 5))
        viewModel.errorState.observe(this, SelectBikeEventObserver(this, 6))
    }

    companion object {

        /**
         * Declared const, so Java sees a static field and every use of it is inlined at compile
         * time.
         */
        public const val DEFAULT_CODE: Int = 0
    }
}
