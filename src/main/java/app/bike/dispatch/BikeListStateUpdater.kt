/*
 * Posts to the view model's bikeListState2 whether the DAO holds any bike, using BikeDaoImpl's
 * getAllBikes.
 */
package app.bike.dispatch

import app.dao.BikeDaoImpl

class BikeListStateUpdater(val bikeViewModel: BikeViewModel) {

    suspend operator fun invoke() {
        val bikeService = bikeViewModel.bikeRepository.bikeDao
        bikeViewModel.bikeListState2.postValue(!(bikeService as BikeDaoImpl).getAllBikes().isEmpty())
    }
}
