/*
 * Shows an auto-recorded ride from the "auto_record" extra and lets the user delete it. onCreate
 * binds the view model to the layout and observes its route, marker and status data. It finishes
 * the activity when the delete flow emits true, and starts coroutines that fetch the map, load the
 * route and collect detail state. The map field is filled by the coroutine wrapping getMapAsync
 * and again by showRecord. The remaining methods build dialogs: one asks before deletion, and two
 * report failures through a FinishOnClickListener.
 */
package tw.com.prinevia.bikonnect2.ui.home.activity.detail

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.binding.RideDetailBinding as ActivityAutoRecordDetailBinding
import app.callbacks.ObserverAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.litzmo.smartz.R
import app.misc.DialogFactory
import app.misc.EventObserver
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.cycling.detail.AutoRecordViewModel
import app.cycling.detail.DetailMapUpdater
import app.cycling.detail.DetailStateCollector
import app.cycling.detail.DetailStateObserver
import app.cycling.detail.GoogleMapParameter
import app.cycling.detail.LazyDetailProvider
import app.cycling.detail.RecordMapLoader
import app.misc.DialogButtonListener
import app.model.DetailUiState
import tw.com.prinevia.bikonnect2.data.AutoRecord
import tw.com.prinevia.bikonnect2.utils.view.LoadingDialog
import app.cycling.detail.FinishOnClickListener
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AutoRecordDetailActivity : BaseActivity() {

    companion object {
        const val ZERO = 0
    }

    /**
     * The Koin parameter reads the intent, so the view model is created on first access in
     * onCreate, once the intent is available.
     */
    val viewModel: AutoRecordViewModel by viewModel { parametersOf(intent.getParcelableExtra<AutoRecord>("auto_record")) }
    val progressDialog by lazy { LoadingPopupWindow(this) }
    /**
     * Null until getMapAsync answers or showRecord runs.
     */
    var map: GoogleMap? = null
    var marker: Marker? = null
    lateinit var binding: ActivityAutoRecordDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_auto_record_detail)
        // With the lifecycle owner set, layout bindings to live data follow this activity's
        // lifecycle.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // Route events go to confirmDelete, so each event opens the delete dialog for its id.
        viewModel.routeLiveData.observe(this, EventObserver(::confirmDelete))
        viewModel.markerLiveData.observe(this, EventObserver<Unit> { DetailMapUpdater(this, 0)(it) })
        viewModel.statusData.observe(this, ObserverAdapter { DetailMapUpdater(this, 1)(it) })

        // Only a true value finishes the activity; false is ignored.
        lifecycleScope.launch {
            viewModel.deleteRecordStateFlow.collect { deleted ->
                if (deleted) {
                    finish()
                }
            }
        }

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        lifecycleScope.launch {
            // suspendCoroutine turns the callback into a suspension: the coroutine resumes with
            // the map once getMapAsync delivers it.
            map = suspendCoroutine { continuation ->
                mapFragment.getMapAsync { continuation.resume(it) }
            }
        }
        // The route is drawn once both the map and the decoded trip are there; a deletion shows
        // the loading dialog and ends in finishing or in an error dialog.
        lifecycleScope.launch { RecordMapLoader(this@AutoRecordDetailActivity, mapFragment) }
        // Runs in its own coroutine, alongside the map load.
        lifecycleScope.launch { DetailStateCollector(this@AutoRecordDetailActivity).collect() }
    }

    /** The loading dialog, made on first use (LazyDetailProvider kind 1). */
    val fragmentLazy = lazy(LazyDetailProvider(this, 1))
    /**
     * Cast on each read; it throws if the provider made anything other than a LoadingDialog.
     */
    val loadingDialog: LoadingDialog get() = fragmentLazy.value as LoadingDialog

    /** Draws the loaded route (or reports its failure) on the ready map. */
    suspend fun showRecord(map: GoogleMap, state: DetailUiState<GoogleMapParameter>) {
        // Stores the map before emitting, so the state observer can read it from the field.
        this.map = map
        DetailStateObserver(this, 1).emit(state)
    }

    /** Asks before deleting the auto-record with this id; confirming deletes it (DialogButtonListener kind 1). */
    fun confirmDelete(id: String) {
        DialogFactory.createDialog(
            getString(R.string.notice),
            getString(R.string.delete_auto_record_description),
            getString(R.string.confirm),
            DialogButtonListener(1, this, id),
            getString(R.string.cancel)
        ).show(supportFragmentManager, "Delete-Auto-Record")
    }

    /**
     * Passes true to FinishOnClickListener, where showErrorDialog lets the caller choose; both
     * dialogs share one tag.
     */
    fun showDeleteRecordDialog(message: String) {
        DialogFactory.createDialog(
            getString(R.string.dialog_failure_title),
            message,
            getString(R.string.dialog_ok),
            FinishOnClickListener(true, this)
        ).show(supportFragmentManager, "Auto-Record-Detail-Error-Message")
    }

    /**
     * messageRes is a string resource id resolved here; finishOnConfirm goes on to the confirm
     * button's listener.
     */
    fun showErrorDialog(messageRes: Int, finishOnConfirm: Boolean) {
        DialogFactory.createDialog(
            getString(R.string.dialog_failure_title),
            getString(messageRes),
            getString(R.string.dialog_ok),
            FinishOnClickListener(finishOnConfirm, this)
        ).show(supportFragmentManager, "Auto-Record-Detail-Error-Message")
    }
}
