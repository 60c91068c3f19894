/*
 * Sends an edit of the buy post identified by buyId, with only the description as a plain-text
 * part. It emits Loading first, then either Success with the mapped SellDetailVO or an Error.
 */
package com.peltebex.imyanmarmarket.core.data.repository

import android.util.Log
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateBuyPostBody
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO
import app.common.SpecificErrorResponse
import app.internal.TypedHolder
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import app.resource.Resource
import retrofit2.HttpException

internal suspend fun FlowCollector<Resource<SellDetailVO?>>.postEditBuyPost(
    createBuyPostBody: CreateBuyPostBody,
    marketRepositoryImpl: MarketRepositoryImpl,
    token: String,
    buyId: Int
) {

    emit(Resource.Loading(null, null))
    // A null description is sent as an empty string, not omitted.
    val desc = (createBuyPostBody.desc ?: "")
    val descRB = desc.toRequestBody("text/plain".toMediaTypeOrNull())

//    API response
    try {
        val buyPostResponse = marketRepositoryImpl.marketApi.postEditBuyPost(
            token = token,
            buyId = buyId,
            desc = descRB
        )
        // A missing data or buy object gives null, which is still emitted as Success.
        val buyVO = buyPostResponse.data?.buy?.toSellDetailVO()

        emit(Resource.Success(buyVO, null))
    } catch (apiError: HttpException) {
        // The exception is wrapped in TypedHolder, and its value becomes the error payload. The
        // holder is also logged at debug level.
        val apiErrorHolder = TypedHolder(apiError, 26)
        Log.d("LogData", "repoImpl: apiError=$apiErrorHolder")
        emit(Resource.Error(null, apiErrorHolder.value as SpecificErrorResponse))
    } catch (apiError: IOException) {
        // Network failures get a fixed connection message, and the Exception branch below catches
        // everything else.
        emit(
            Resource.Error(
                null,
                SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
            )
        )
    } catch (apiError: Exception) {
        val apiErrorHolder = TypedHolder(apiError, 26)
        emit(Resource.Error(null, apiErrorHolder.value as SpecificErrorResponse))
    }
}
