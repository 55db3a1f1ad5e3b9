/*
 * Loads notices and publishes two results to the view model: a flag for whether any notices exist,
 * and the notices each paired with the bike found by its bikeId.
 */
package app.callbacks

import app.dao.BikeDaoImpl
import app.misc.OrientationEvent
import tw.com.prinevia.bikonnect2.data.Notice

suspend fun loadNotices(viewModel: NoticeViewModel) {
    try {
        var notices = viewModel.noticeRepository.fetchNotices()
        viewModel.stateLiveData.postValue(OrientationEvent(notices.isNotEmpty()))
        if (notices.isEmpty()) {
            viewModel.noticesLiveData.postValue(emptyList())
        } else {
            var map = notices.map { notice: Notice -> Pair(notice, (viewModel.bikeRepository.bikeDao as BikeDaoImpl).getBikeById(notice.bikeId)) }
            viewModel.noticesLiveData.postValue(map)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        viewModel.stateLiveData.postValue(OrientationEvent(false))
        viewModel.noticesLiveData.postValue(emptyList())
    }
}
