/*
 * Publishes a bike list ordered as header, default bike, add-bike entry, then the other bikes.
 */
package app.bike

import tw.com.prinevia.bikonnect2.data.Bike

internal suspend fun BikeViewModel.updateBikeList(bikes: List<Bike>) {
    val bike = bikes.firstOrNull { it.isDefault }
    val list = bikes.filter { !it.isDefault }

    val newList = mutableListOf<Any>(CurrentHeader(), AddBikeItem())
    if (bike != null) {
        // Index 1 puts the default bike between the header and the add entry.
        newList.add(1, bike)
    }
    newList.addAll(list)
    bikeListState.postValue(newList)
}
