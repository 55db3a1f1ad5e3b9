/*
 * Exposes bike info load states as LiveData. loadBikeInfo runs the loader on the IO dispatcher,
 * which posts a loading state and then the finished rows.
 */
package app.bikeinfo

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.repository.BikeRepository

class BikeInfoViewModel(
    bikeRepository: BikeRepository,
    application: Application
) : AndroidViewModel(application) {

    /**
     * bikeInfo refers to this same LiveData instance.
     */
    val mutableBikeInfo = MutableLiveData<Any>()
    val bikeInfo = mutableBikeInfo

    /** Reloads the info rows on IO; the states arrive through bikeInfo. */
    fun loadBikeInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            app.bikeinfo.loadBikeInfo(this@BikeInfoViewModel)
        }
    }

}
