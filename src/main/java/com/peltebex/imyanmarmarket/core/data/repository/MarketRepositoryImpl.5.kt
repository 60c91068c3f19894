package com.peltebex.imyanmarmarket.core.data.repository

import android.util.Log
import app.common.ErrorResponse
import app.common.SpecificErrorResponse
import app.internal.TypedHolder
import result.BuyPostDetailResult
import result.DataLoaded
import result.DataRefreshed
import result.ErrorMessageResult
import result.ErrorResult
import result.Loading
import result.Resource
import result.Success
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import com.peltebex.imyanmarmarket.core.domain.repository.MarketRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException

class MarketRepositoryImpl(
    private val marketApi: MarketApi,
    private val marketDb: MarketDb
) : MarketRepository {

    // region Sell API

    override fun getPromotionPostsList(): Flow<Resource> = flow {
        emit(Loading(null, null))

        try {
            // Only the first page is requested, so later pages are never loaded here.
            val remoteSellPostList = marketApi.getAllPosts(1, "time")

            // The `let` has no safe call, so `Success` is emitted with null data when `promotion`
            // is null.
            remoteSellPostList.promotion?.toPromotionPostVO().let { emit(Success(it, null)) }

        } catch (e: Exception) {
            // Error response derived from the exception
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse?))
        }
    }

    override fun getSellPostDetail(
        sellId: Int, token: String
    ): Flow<BuyPostDetailResult> = flow {
        // Emitted before the request with no data, so collectors get a pending state first.
        emit(DataLoaded(null, null))
        // Exceptions other than `HttpException` and `IOException` escape the flow to the
        // collector.
        try {
            val remotePostDetail =
                marketApi.getSellPostDetail(sellId = sellId, token = token)

            // As above, `DataRefreshed` is emitted with null when `data` is absent, not skipped.
            remotePostDetail.data?.toSellDetailVO().let {
                emit(DataRefreshed(it, null))
                Log.d("LogData", "MarketRepoImpl: sellPostDetail = $it")
            }
        } catch (e: HttpException) {
            // Error response derived from the exception
            val message = (TypedHolder(e, 25).value as ErrorResponse?)?.message
            // An absent or null server message becomes an empty string, never null.
            emit(ErrorMessageResult(null, message ?: ""))
        } catch (e: IOException) {
            emit(ErrorMessageResult(null, "Couldn't reach server, check your internet connection."))
        }
    }

    override fun getSellSuggestList(
        query: String, limit: Int?
    ): Flow<Resource> = flow {
        emit(Loading(null, null))

        try {
            val remoteList =
                marketApi.getSellSuggestList(query = query, limit = limit)
            // A missing `data` field yields `Success(null)`, not an empty list.
            val localList = remoteList.data?.map { it.toSuggestVO() }
            emit(Success(localList, null))
        } catch (e: HttpException) {
            // Error response derived from the exception
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse?))
        } catch (e: IOException) {
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        }
    }

    // endregion

    // region Local Database

    override fun getUser(
        userId: Int
    ): Flow<BuyPostDetailResult> = flow {
        emit(DataLoaded(null, null))

        // Only `HttpException` and `IOException` are caught here, so any other exception from the
        // DAO reaches the collector.
        try {
            val localUser = marketDb.marketDao()
                .getUserVO(userId = userId)

            emit(DataRefreshed(localUser, null))
        } catch (e: HttpException) {
            // Error response derived from the exception
            val message = (TypedHolder(e, 25).value as ErrorResponse?)?.message
            emit(ErrorMessageResult(null, message ?: ""))
        } catch (e: IOException) {
            emit(ErrorMessageResult(null, "Couldn't reach server, check your internet connection."))
        }
    }

    override suspend fun insertHistory(history: SearchHistoryVO) {
        marketDb.marketDao().insertHistory(history)
    }

    // endregion
}
