/*
 * Creates a buy post from its description and reports the outcome as a flow of Resource states.
 * The flow emits Loading, sends the description as a text/plain part through marketApi, and wraps
 * the returned buy, mapped to SellDetailVO, in Success. A null desc is sent as empty text. HTTP
 * errors and other non-IO exceptions are turned into SpecificErrorResponse through TypedHolder,
 * while IO failures get a fixed connectivity message.
 */
package com.peltebex.imyanmarmarket.core.data.repository

import android.util.Log
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateBuyPostBody
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO
import app.common.SpecificErrorResponse
import app.internal.TypedHolder
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import app.resource.ErrorResult
import app.resource.Loading
import app.resource.Resource
import app.resource.Success
import retrofit2.HttpException

internal fun MarketRepositoryImpl.postCreateBuyPost(
    createBuyPostBody: CreateBuyPostBody,
    token: String
): Flow<Resource<SellDetailVO?>> {
    return flow {
        emit(Loading(null, null))

        // Convert desc to RequestBody (text)
        val descRequestBody = createBuyPostBody.desc?.toRequestBody("text/plain".toMediaTypeOrNull())
            ?: "".toRequestBody("text/plain".toMediaTypeOrNull())

        try {
            val response = marketApi.postCreateBuyPost(
                token = token,
                desc = descRequestBody
            )
            // A response whose data or buy is null still yields Success, holding null rather than
            // an error.
            emit(Success(response.data?.buy?.toSellDetailVO(), null))

        } catch(e: HttpException) {
            val converter = TypedHolder(e, 26)
            Log.i("MarketRepo2", "HttpException: ${e.message}")
            emit(ErrorResult(null, converter.value as SpecificErrorResponse))

        } catch(e: IOException) {
            Log.i("MarketRepo2", "IOException: ${e.message}")
            // The exception's own message is only logged here, so every IO failure gives the user
            // this same text.
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        } catch(e: Exception) {
            Log.i("MarketRepo2", "Exception: ${e.message}")
            // Failures other than HTTP and IO errors also go through TypedHolder.
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse))
        }
    }
}
