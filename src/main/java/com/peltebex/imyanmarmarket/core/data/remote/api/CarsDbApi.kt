package com.peltebex.imyanmarmarket.core.data.remote.api

import com.peltebex.imyanmarmarket.sell.data.remote.responses.CarListingResponse
import retrofit2.http.GET

/** The car-listings server (base `https://api.vehicles.example/v2/`); the path is not in the app's code. */
interface CarsDbApi {
    @GET("ads")
    suspend fun getCarsDbAds(): CarListingResponse
}
