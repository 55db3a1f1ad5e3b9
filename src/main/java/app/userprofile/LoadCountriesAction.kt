/*
 * Fetches the country list through the view model's repository and posts it to countries.
 */
package app.userprofile

import app.misc.OrientationEvent

class LoadCountriesAction(
    private val viewModel: ProfileViewModel,
) {

    suspend fun execute() {

        val countries = viewModel.countyRepository.getCountryList()

        viewModel.countries.postValue(OrientationEvent(countries))
    }
}
