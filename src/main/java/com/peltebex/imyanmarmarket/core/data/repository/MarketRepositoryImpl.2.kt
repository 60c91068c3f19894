package com.peltebex.imyanmarmarket.core.data.repository

import app.common.SpecificErrorResponse
import app.internal.TypedHolder
import resource.ErrorResult
import resource.Loading
import resource.Resource
import resource.Success
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import com.peltebex.imyanmarmarket.core.domain.repository.MarketRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException

// Remote deletes emit loading, success or error states as a flow; local deletes go to the database.
class MarketRepositoryImpl(
    private val marketApi: MarketApi,
    private val marketDb: MarketDb
): MarketRepository {
    override fun deleteBuyPost(
        token: String,
        buyId: Int
    ): Flow<Resource> = flow {
        // Loading goes out before the network call, so collectors can show progress even if the
        // call fails.
        emit(Loading(null, null))

        // Only HTTP and I/O failures become ErrorResult. Anything else, including coroutine
        // cancellation, is thrown to the collector.
        try {
            val response = marketApi.deleteBuyPost(token = token, id = buyId)
            // A response without data still counts as Success, with a null message.
            emit(Success(response.data?.message, null))
        } catch (e: HttpException) {
            // Error case 26 turns the HTTP error into the error response
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse))
        } catch (e: IOException) {
            // IOException covers transport failures such as no connection or a socket timeout,
            // where no HTTP status was received.
            emit(ErrorResult(null, SpecificErrorResponse(
                "Couldn't reach server, check your internet connection.", null
            )))
        }
    }

    /**
     * Local deletes emit no states and catch nothing. Database errors reach the caller of this
     * suspend function.
     */
    override suspend fun deleteHistory(searchHistoryId: Int) {
        marketDb.marketDao().deleteHistory(searchHistoryId)
    }

    override suspend fun deleteHistoryTable() {
        marketDb.marketDao().deleteHistoryTable()
    }

    /**
     * Follows the same Loading, then Success or ErrorResult order as deleteBuyPost.
     */
    override fun deleteProfileCoverImage(token: String): Flow<Resource> = flow {
        emit(Loading(null, null))

        try {
            val response = marketApi.deleteProfileCoverImage(token)
            emit(Success(response.data?.message, null))
        } catch (e: HttpException) {
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse))
        } catch (e: IOException) {
            emit(ErrorResult(null, SpecificErrorResponse(
                "Couldn't reach server, check your internet connection.", null
            )))
        }
    }

    override fun deleteProfileImage(token: String): Flow<Resource> = flow {
        emit(Loading(null, null))

        try {
            val response = marketApi.deleteProfileImage(token)
            emit(Success(response.data?.message, null))
        } catch (e: HttpException) {
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse))
        } catch (e: IOException) {
            emit(ErrorResult(null, SpecificErrorResponse(
                "Couldn't reach server, check your internet connection.", null
            )))
        }
    }

    override suspend fun deleteProfileVO(profile: ProfileVO) {
        marketDb.marketDao().deleteProfileVO(profile)
    }

    override fun deleteSellPost(
        token: String,
        sellId: Int
    ): Flow<Resource> = flow {
        emit(Loading(null, null))

        try {
            val response = marketApi.deleteSellPost(token = token, id = sellId)
            emit(Success(response.data?.message, null))
        } catch (e: HttpException) {
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse))
        } catch (e: IOException) {
            emit(ErrorResult(null, SpecificErrorResponse(
                "Couldn't reach server, check your internet connection.", null
            )))
        }
    }

    override suspend fun deleteUserVO(user: UserVO) {
        marketDb.marketDao().deleteUserVO(user)
    }
}
