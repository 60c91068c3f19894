package com.peltebex.imyanmarmarket.core.data.remote.api

import com.peltebex.imyanmarmarket.sell.data.remote.responses.ImhPostResponse
import retrofit2.http.GET

/** The property-listings server (base `https://www.listings.example`); the path is not in the app's code. */
interface ImhApi {
    @GET("ads")
    suspend fun getImhAdsPosts(): ImhPostResponse
}
