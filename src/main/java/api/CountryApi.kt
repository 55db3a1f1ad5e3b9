/*
 * Retrofit service that fetches the country list wrapped in an ApiDataList.
 */
package api

import retrofit2.http.GET
import tw.com.prinevia.bikonnect2.data.ApiDataList
import tw.com.prinevia.bikonnect2.data.Country

interface CountryApi {
    @GET("/v1/countries")
    suspend fun getCountries(): ApiDataList<Country>
}
