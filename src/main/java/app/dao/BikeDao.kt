/*
 * Declares the bike table's access in two forms: LiveData properties that observers follow, and
 * plain calls that return their results directly.
 */
package app.dao

import androidx.lifecycle.LiveData
import tw.com.prinevia.bikonnect2.data.Bike

/**
 * Access to the Room bike table; BikeDaoImpl is the implementation.
 */
interface BikeDao {
    val allBikes: LiveData<List<Bike>>

    val defaultBike: LiveData<Bike?>

    fun getAllBikes(): ArrayList<Bike>

    fun getBikeById(bikeId: Int): Bike?

    fun saveBike(bike: Bike): Long

    fun saveBikes(bikes: List<Bike>)

    /** Deletes the stored bikes whose id is not among [bikes]. */
    fun removeNotOwnedBikes(bikes: List<Bike>)

    fun deleteBike(bikeId: Int)

    fun clear()
}
