/*
 * Fetches car listings as a cold Flow: each collection emits Loading, then Success with the mapped
 * domain list or ErrorResult, so collectors receive failures as values.
 */
package com.peltebex.imyanmarmarket.sell.data.repository

import app.common.SpecificErrorResponse
import app.internal.TypedHolder
import app.resource.ErrorResult
import app.resource.Loading
import app.resource.Resource
import app.resource.Success
import com.peltebex.imyanmarmarket.core.data.remote.api.CarsDbApi
import com.peltebex.imyanmarmarket.sell.domain.model.CarsListingVO
import com.peltebex.imyanmarmarket.sell.domain.repository.CarsDbRepo
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class CarsDbRepoImpl(
    private val carsDbApi: CarsDbApi
) : CarsDbRepo {
    override fun getCarsDbAdsPosts(): Flow<Resource<List<CarsListingVO>?>> = flow {
        // Sent before the request so collectors can show progress; it carries no data.
        emit(Loading(data = null))
        try {
            val carAdsDbPostsDto = carsDbApi.getCarsDbAds()
            // A missing data field gives Success with null rather than an empty list.
            emit(Success<List<CarsListingVO>?>(data = carAdsDbPostsDto.data?.map { it.toCarListingVO() }))
        } catch (e: HttpException) {
            // Caught ahead of the general Exception clause, which would otherwise take it.
            val errorResponse = TypedHolder(e, 26).value as SpecificErrorResponse
            emit(ErrorResult(error = errorResponse))
        } catch (e: IOException) {
            // Network failures get a fixed connectivity message instead of the exception text.
            val errorResponse = SpecificErrorResponse(message = "Couldn't reach server, check your internet connection.")
            emit(ErrorResult(error = errorResponse))
        } catch (e: Exception) {
            val errorResponse = TypedHolder(e, 26).value as SpecificErrorResponse
            emit(ErrorResult(error = errorResponse))
        }
    }
}
