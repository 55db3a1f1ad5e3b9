/*
 * Handles a click with one of six actions chosen by mode, casting its two untyped arguments to
 * whatever that mode expects, so a wrong pair fails with a ClassCastException only when clicked.
 * Mode 0 adds a bike: it reads the typed name and device key, then on an IO coroutine in the view
 * model's scope calls the bike service, stores the bike id when the bike is default, syncs MQTT
 * info when it has IoT data, saves it, and posts loading, success or error states. Mode 2 wraps
 * another listener of this class and reports to a progress callback afterwards.
 */
package app.bike.scan

import android.view.View
import androidx.lifecycle.viewModelScope
import app.bike.BikeListAdapter
import app.misc.OrientationEvent
import app.model.DeviceData
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.progress.ProgressCallback
import app.autorecord.RecordAdapter
import app.settings.BikeIotSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mybike.Header
import mybike.MyBikeAdapter
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ConfirmBikeActivity

internal class AddBikeActionListener(private val mode: Int, val arg1: Any?, val arg2: Any?) : View.OnClickListener
{
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?)
    {
        when (mode)
        {
            0 ->
            {
                val activity = arg1 as ConfirmBikeActivity
                val viewModel = activity.viewModel

                val bikeName = activity.binding.bikeNameText.text.toString()

                val code = (arg2 as DeviceData).toKeyValue()
                // Name and key are read before launching, on the click's thread, so the coroutine
                // only carries plain values.
                viewModel.viewModelScope.launch(Dispatchers.IO) {

                    with(viewModel)
                    {

                        runCatching {
                            // postValue is used because this runs on an IO thread; observers
                            // receive the value later on the main thread.
                            stateLiveData.postValue(OrientationEvent(LoadingState(null)))


                            val bike = bikeRepository.bikeService.addBike(bikeName, code)


                            // The default bike id is stored before saving, so it stays set even
                            // when saveBike then returns false.
                            if (bike.isDefault)
                            {
                                BikeIotSettings.instance.setBikeId(bike.id)

                            }

                            if (bike.iot != null)
                            {
                                mqttInfoRepository.syncMqttInfo()

                            }

                            // The saved flag is the result of runCatching: true posts
                            // SuccessState, false posts an ErrorState with no exception.
                            bikeRepository.saveBike(bike)
                        }.onSuccess { saveResult ->
                            stateLiveData.postValue(OrientationEvent(if (saveResult) SuccessState(null) else ErrorState()))
                        }.onFailure { t ->
                            t.printStackTrace()
                            // Any exception from addBike, syncMqttInfo or saveBike ends up here,
                            // wrapped in an Exception.
                            stateLiveData.postValue(OrientationEvent(ErrorState(Exception(t))))

                        }


                    }
                }
            }
            1 ->
            {
                (arg1 as MyBikeAdapter).itemClickListener?.invoke((arg2 as Header).bikeName)
            }

            2 ->
            {
                val progressCallback = arg1 as ProgressCallback
                (arg2 as AddBikeActionListener).onClick(v)
                // This runs as soon as the wrapped onClick returns; for mode 0 that is after the
                // coroutine is launched, not after it finishes.
                progressCallback.onResult(1)
            }

            3 ->
            {
                (arg1 as BikeListAdapter).viewModel.loadingState.value = arg2 as Bike
            }
            4 ->
            {

                (arg1 as ((View) -> Unit)).invoke(arg2 as View)

            }
            else ->
            {
                (arg1 as RecordAdapter).clickListener?.invoke(arg2 as CyclingRecord)
            }
        }


    }

}
