package com.peltebex.imyanmarmarket.core.data.repository

import apierror.ApiError
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountDeleteBody
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountUpdateNameBody
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountUpdatePasswordBody
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.domain.repository.MarketRepository
import errormapping.HttpErrorMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import resource.ErrorResult
import resource.Loading
import resource.Resource
import resource.Success
import java.io.IOException

// Account-related remote calls: deleting the account, updating its name and
// updating its password. Each call emits a loading state, then a success or
// an error resource.
class MarketRepositoryImpl(
    private val marketApi: MarketApi,
    private val marketDb: MarketDb,
) : MarketRepository {

    /**
     * The flow is cold, so each collection repeats the request.
     */
    override fun postAccountDelete(token: String, accountDeleteBody: AccountDeleteBody): Flow<Resource> =
        flow {
            // Loading is emitted before the request, so collectors see it even when the call
            // fails.
            emit(Loading(null, null))
            try {
                // A null password is sent as an empty string instead of being rejected here.
                val response = marketApi.postAccountDelete(
                    token = token,
                    password = accountDeleteBody.password ?: ""
                )
                // The message may be null when the response has no data.
                emit(Success(response.data?.message, null))
            } catch (e: HttpException) {
                // Only HttpException and IOException become ErrorResult. Any other exception
                // propagates to the collector after Loading.
                val errorResponse = HttpErrorMapper(e, 26).error as ApiError
                emit(ErrorResult(null, errorResponse))
            } catch (e: IOException) {
                emit(ErrorResult(null, ApiError("Couldn't reach server, check your internet connection.", null)))
            }
        }

    override fun postAccountUpdateName(
        token: String,
        accountUpdateNameBody: AccountUpdateNameBody
    ): Flow<Resource> = flow {
        emit(Loading(null, null))
        try {
            val response = marketApi.postAccountUpdateName(
                token = token,
                accountUpdateNameBody = accountUpdateNameBody
            )
            val updatedUserVO = response.data?.toUserVO()
            // The local user row is rewritten only when the response carries data. With null data,
            // Success still emits null and the stored user stays unchanged.
            updatedUserVO?.let {
                marketDb.marketDao().updateUserVO(it)
            }
            // The database write finishes before Success is emitted, so collectors reading the
            // stored user afterwards see the new name.
            emit(Success(updatedUserVO, null))
        } catch (e: HttpException) {
            val errorResponse = HttpErrorMapper(e, 26).error as ApiError
            emit(ErrorResult(null, errorResponse))
        } catch (e: IOException) {
            emit(ErrorResult(null, ApiError("Couldn't reach server, check your internet connection.", null)))
        }
    }

    override fun postAccountUpdatePassword(
        token: String,
        accountUpdatePasswordBody: AccountUpdatePasswordBody
    ): Flow<Resource> = flow {
        emit(Loading(null, null))
        try {
            val response = marketApi.postAccountUpdatePassword(
                token = token,
                accountUpdatePasswordBody = accountUpdatePasswordBody
            )
            emit(Success(response.data?.message, null))
        } catch (e: HttpException) {
            val errorResponse = HttpErrorMapper(e, 26).error as ApiError
            emit(ErrorResult(null, errorResponse))
        } catch (e: IOException) {
            emit(ErrorResult(null, ApiError("Couldn't reach server, check your internet connection.", null)))
        }
    }

}
