package app.repository

import app.dao.MotorStatementHolder
import api.CountryApi

class CountrySyncer(
    private val countriesApiService: CountryApi,
    private val countryDao: MotorStatementHolder,
) {
    /** The countries as the backend lists them; empty when it sends none. */
    suspend fun getCountryList() = countriesApiService.getCountries().data?.toList() ?: emptyList()

    suspend fun syncCountries() {
        val response = countriesApiService.getCountries()
        val countries = response.data
        // A null or empty response keeps the stored countries; otherwise the table is fully
        // replaced.
        if (!countries.isNullOrEmpty()) {
            countryDao.deleteAll()
            countryDao.insertAll(countries)
        }
    }
}
