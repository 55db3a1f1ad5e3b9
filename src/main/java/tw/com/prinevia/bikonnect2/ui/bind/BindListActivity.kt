/*
 * Shows a list fed by the view model. onCreate installs the toolbar and gives the adapter a
 * BindListCallback for item clicks before attaching it. It then observes bikeList through a second
 * BindListCallback and bikes through a SwitchObserver, both tied to the activity's lifecycle.
 */
package tw.com.prinevia.bikonnect2.ui.bind

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.bike.ViewModelFactoryLambda
import app.bike.dispatch.SwitchObserver
import ui.BindListCallback
import ui.BindListViewModel
import app.binding.ListToolbarBinding
import app.callbacks.ObserverAdapter
import app.userprofile.ProfileAdapter
import base.BaseActivity
import com.litzmo.smartz.R

class BindListActivity constructor() : BaseActivity() {

    internal lateinit var binding: ListToolbarBinding

    /**
     * Starts with an empty data list, so the view has zero rows before any observer fills it.
     */
    internal val adapter: ProfileAdapter = ProfileAdapter(1).apply {
        data = ArrayList<Any?>()
    }

    /**
     * Created on first read without locking; that first read happens in onCreate on the main
     * thread.
     */
    val viewModel: BindListViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelFactoryLambda(2, this) as () -> BindListViewModel)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView: ListToolbarBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_bind_list)
        this.binding = contentView
        setSupportActionBar(contentView.toolbar)
        val itemClickListener = BindListCallback(this, 0)
        adapter.itemClickListener = itemClickListener
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        val bikeList = viewModel.bikeList
        val observer = ObserverAdapter(BindListCallback(this, 1))
        bikeList.observe(this, observer)
        viewModel.bikes.observe(this, SwitchObserver(11, this))
    }

    companion object {

        val DEFAULT_CODE: Int = 0
    }
}
