/*
 * Loads the stored points of the view model's record and posts them three ways: as they are, as
 * LatLng route points, and as chart lines from lineDataFactory.
 */
package app.cycling.detail

import app.misc.OrientationEvent
import app.model.ErrorState
import app.model.SuccessState
import com.google.android.gms.maps.model.LatLng

class LoadRouteLambda(private val viewModel: DetailChartViewModel) {
    suspend operator fun invoke() {
        val ld = viewModel.loadStatus
        try {
            val List = viewModel.cyclingDataRepository
                .getRawRecords(viewModel.record.sid)
            viewModel.cyclingData.postValue(List)
            val li: ArrayList<LatLng> = ArrayList()
            for (ea in List){
                li.add(LatLng(ea.latitude,ea.longitude))
            }
            viewModel.routePoints.postValue(li)
            viewModel.chartLines.postValue(viewModel.lineDataFactory.create(List))
        }
        catch (e: Exception) {
            ld.postValue(OrientationEvent<Any>(ErrorState<Any>()))
            return
        }
        ld.postValue(OrientationEvent<Any>(SuccessState<Any>()))
    }
}
