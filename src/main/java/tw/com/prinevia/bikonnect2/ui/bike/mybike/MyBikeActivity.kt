/*
 * Shows the bike's feature list and connects the view model's streams to handlers. onCreate
 * inflates the layout and attaches the lazily built adapter to the list. It then installs the
 * toolbar and the row click handler, and registers six LiveData observers tied to this activity's
 * lifecycle. Results reach the screen only through those observers. The activity holds no other
 * state beyond its lazily created view model and adapters.
 */
package tw.com.prinevia.bikonnect2.ui.bike.mybike

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.bike.dispatch.DispatchingCallback
import app.bike.dispatch.FunctionObserver
import app.bike.dispatch.SwitchObserver
import app.binding.FeatureListBindingBase
import app.misc.EventObserver
import app.repository.DispatchLambda
import base.BaseActivity
import com.litzmo.smartz.R
import mybike.AdapterInitializer
import mybike.MyBikeActionCallback
import mybike.MyBikeAdapter
import mybike.MyBikeViewModel

class MyBikeActivity constructor() : BaseActivity() {

    /**
     * Built on first read with no locking (LazyThreadSafetyMode.NONE), so it must only be read
     * from the main thread; onCreate is the first reader.
     */
    val viewModel: MyBikeViewModel by lazy(LazyThreadSafetyMode.NONE, DispatchLambda(20, this) as () -> MyBikeViewModel)

    internal val adapter: MyBikeAdapter by lazy(AdapterInitializer(this, 0) as () -> MyBikeAdapter)

    private val secondaryAdapter by lazy(AdapterInitializer(this, 1))

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val featureListBindingBase: FeatureListBindingBase =
            DataBindingUtil.setContentView(this, R.layout.activity_my_bike)
        val featureList: androidx.recyclerview.widget.RecyclerView = featureListBindingBase.featureList
        val lm: androidx.recyclerview.widget.LinearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        featureList.layoutManager = lm
        featureList.adapter = adapter
        setSupportActionBar(featureListBindingBase.toolbar)
        // Set in onCreate before any row can be tapped, so no click is missed. The header's own
        // dialog (MyBikeAdapter) hands its entry here, so this is the rename (action 5), not a
        // second dialog (action 0).
        this.adapter.itemClickListener = MyBikeActionCallback(this, 5)
        val bindResultLiveData = viewModel.bindResultLiveData
        val handleAction = DispatchingCallback(13, this, featureListBindingBase)
        // Observers registered with the activity as owner receive values only while it is at least
        // started and are removed on destroy, so none of these handlers runs before onCreate
        // returns.
        bindResultLiveData.observe(this, EventObserver(handleAction))
        viewModel.itemsLiveData.observe(this, FunctionObserver(17, MyBikeActionCallback(this, 1)))
        viewModel.toastMessage.observe(this, FunctionObserver(17, MyBikeActionCallback(this, 2)))
        viewModel.navigationEvent.observe(this, FunctionObserver(17, MyBikeActionCallback(this, 3)))
        viewModel.loadingState.observe(this, FunctionObserver(17, MyBikeActionCallback(this, 4)))
        viewModel.bikeStore.observe(this, SwitchObserver(9, this))
    }

    companion object {

        public val DEFAULT_CODE: Int = 0
    }
}
