/*
 * Publishes the record's summary items through dialogLiveData, then looks up the record's bike and
 * posts it through recordItemsLiveData.
 */
package app.cycling.detail

import app.dao.BikeDaoImpl
import app.misc.OrientationEvent
import tw.com.prinevia.bikonnect2.data.CyclingRecord

class LoadBikeLambda(private val record: CyclingRecord, private val viewModel: AutoRecordViewModel2) {
    suspend operator fun invoke() {
        try {
            //設定Record
            viewModel.record = record
            viewModel.dialogLiveData.postValue(OrientationEvent(AutoRecordViewModel2.buildRecordItems(viewModel, record)))
            //取得單車資料
            val bikeId = record.bikeId
            val bikeDaoImpl = viewModel.bikeRepository.bikeDao as BikeDaoImpl
            // A missing bike throws here and is caught below, so the summary is still posted but
            // no bike is.
            val bike = bikeDaoImpl.getBikeById(bikeId)!!
            viewModel.recordItemsLiveData.postValue(OrientationEvent(bike))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
