package com.peltebex.imyanmarmarket.core.data.repository

import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.domain.repository.MarketRepository
import app.common.ErrorResponse
import app.common.SpecificErrorResponse
import app.internal.TypedHolder
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import result.BuyPostDetailResult
import result.DataLoaded
import result.DataRefreshed
import result.ErrorMessageResult
import result.ErrorResult
import result.Loading
import result.Resource
import result.Success
import retrofit2.HttpException

class MarketRepositoryImpl(
    private val marketApi: MarketApi,
    private val marketDb: MarketDb,
) : MarketRepository {

    override fun getAllHistoryList(): Flow<Resource> = flow {
        emit(Loading(null, null))
        try {
            // Any exception from the DAO becomes the same fixed local-database error.
            val localHistoryList = marketDb.marketDao().getAllHistoryList()
            emit(Success(localHistoryList, null))
        } catch (e: Exception) {
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't fetch data from Local Database", null)))
        }
    }

    override fun getBuyPostDetail(
        buyId: Int,
        token: String
    ): Flow<BuyPostDetailResult> = flow {
        // Sent before the request so collectors see a loading state first; it carries no data.
        emit(DataLoaded(null, null))
        try {
            // Only HttpException and IOException are caught, so any other failure from the call or
            // the mapping ends the flow with that exception.
            val response = marketApi.getBuyPostDetail(bearerToken = token, buyId = buyId)
            emit(
                DataRefreshed(
                    response.data?.toSellDetailVO(),
                    null
                )
            )
        } catch (e: HttpException) {
            // Error details derived from the HTTP exception
            val errorResponse = TypedHolder(e, 25).value as ErrorResponse?
            val message = errorResponse?.message ?: ""
            // If the error body gives no ErrorResponse or no message, the elvis default is sent
            // instead of null.
            emit(ErrorMessageResult(null, message))
        } catch (e: IOException) {
            emit(ErrorMessageResult(null, "Couldn't reach server, check your internet connection."))
        }
    }

    override fun getBuySuggestList(
        query: String?,
        limit: Int?
    ): Flow<Resource> = flow {
        emit(Loading(null, null))
        try {
            // A null data field maps to a null list, which still goes out as Success, not as an
            // error.
            val response = marketApi.getBuySuggestList(
                limit = limit,
                query = query
            ).data?.map { dto ->
                dto.toSuggestVO()
            }
            emit(Success(response, null))
        } catch (e: HttpException) {
            // Error details derived from the HTTP exception
            val specificErrorResponse = TypedHolder(e, 26).value as SpecificErrorResponse?
            emit(ErrorResult(null, specificErrorResponse))
        } catch (e: IOException) {
            emit(
                ErrorResult(
                    null,
                    SpecificErrorResponse("Couldn't reach server, check your internet connection.", null),
                )
            )
        }
    }
}
