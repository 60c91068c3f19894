/*
 * Connects the auth use cases to the remote MarketApi and to the local MarketDb through its DAO.
 * Each method returns a cold Flow built with flow {}, so no network or database call runs until a
 * collector starts, and each new collection repeats the call. The five network methods share one
 * shape: emit Loading, call the API, then emit Success with the mapped response, or ErrorResult on
 * an HTTP error or an I/O failure. The two local methods write a UserVO and emit DbSuccess or
 * DbFailure, with no loading state. The class keeps no state beyond its two injected dependencies.
 */
package com.peltebex.imyanmarmarket.auth.data.repository

import app.common.SpecificErrorResponse
import app.internal.TypedHolder
import app.resource.DbFailure
import app.resource.DbSuccess
import app.resource.ErrorResult
import app.resource.Loading
import app.resource.Result
import app.resource.Resource
import app.resource.Success
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.LoginBody
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.RegisterBody
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.ResetPasswordBody
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.SendCodeBody
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.VerifyCodeBody
import com.peltebex.imyanmarmarket.auth.domain.model.LoginVO
import com.peltebex.imyanmarmarket.auth.domain.model.NewPasswordVO
import com.peltebex.imyanmarmarket.auth.domain.repository.AuthRepository
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException

/**
 * Both dependencies come in through the constructor, so callers or tests decide which api and
 * database are used.
 */
class AuthRepositoryImpl(
    private val marketApi: MarketApi,
    private val marketDb: MarketDb
) : AuthRepository {
    /**
     * Only IOException is mapped to DbFailure; any other exception from the DAO propagates to
     * whoever collects the flow.
     */
    override fun insertUserVOToLocalDb(userVO: UserVO): Flow<Result<Unit>> = flow {
        try {
            marketDb.marketDao().insertUserVO(userVO)
            emit(DbSuccess)
        } catch (e: IOException) {
            emit(DbFailure)
        }
    }

    override fun postLogin(loginBody: LoginBody): Flow<Resource<LoginVO>> = flow {
        // Loading is emitted first so a collector can show progress while the suspending network
        // call is still pending.
        emit(Loading())
        try {
            val response = marketApi.postLogin(loginBody)
            // The safe call on data means a response without data yields Success carrying null
            // rather than an exception.
            emit(Success(data = response.data?.toLoginVO()))
        } catch (e: HttpException) {
            // The nullable cast lets a missing error payload through, so the emitted ErrorResult
            // may carry a null error that collectors must handle.
            val error = TypedHolder(e, 26).payload as SpecificErrorResponse?
            emit(ErrorResult(error = error))
        } catch (e: IOException) {
            // Connection failures surface as IOException and get a fixed user-facing message
            // instead of a server-supplied payload.
            emit(
                ErrorResult(
                    error = SpecificErrorResponse("Couldn't reach server, check your internet connection.")
                )
            )
        }
    }

    override fun postRegister(registerBody: RegisterBody): Flow<Resource<LoginVO>> = flow {
        emit(Loading())
        try {
            val response = marketApi.postRegister(registerBody = registerBody)
            emit(Success(data = response.data?.toLoginVO()))
        } catch (e: HttpException) {
            val error = TypedHolder(e, 26).payload as SpecificErrorResponse?
            emit(ErrorResult(error = error))
        } catch (e: IOException) {
            emit(
                ErrorResult(
                    error = SpecificErrorResponse("Couldn't reach server, check your internet connection.")
                )
            )
        }
    }

    override fun postResetPassword(resetPasswordBody: ResetPasswordBody): Flow<Resource<NewPasswordVO?>> = flow {
        emit(Loading())
        try {
            val response = marketApi.postResetPassword(resetPasswordBody = resetPasswordBody)
            // Unlike login and register, the whole response is mapped rather than its data field,
            // which is why the result type is a nullable NewPasswordVO.
            emit(Success(data = response.toResetPasswordVO()))
        } catch (e: HttpException) {
            val error = TypedHolder(e, 26).payload as SpecificErrorResponse?
            emit(ErrorResult(error = error))
        } catch (e: IOException) {
            emit(
                ErrorResult(
                    error = SpecificErrorResponse("Couldn't reach server, check your internet connection.")
                )
            )
        }
    }

    /**
     * This uses the same response mapping as reset password, so sending a code yields the same
     * NewPasswordVO shape.
     */
    override fun postSendCode(sendCodeBody: SendCodeBody): Flow<Resource<NewPasswordVO?>> = flow {
        emit(Loading())
        try {
            val response = marketApi.postSendCode(sendCodeBody = sendCodeBody)
            emit(Success(data = response.toResetPasswordVO()))
        } catch (e: HttpException) {
            val error = TypedHolder(e, 26).payload as SpecificErrorResponse?
            emit(ErrorResult(error = error))
        } catch (e: IOException) {
            emit(
                ErrorResult(
                    error = SpecificErrorResponse("Couldn't reach server, check your internet connection.")
                )
            )
        }
    }

    override fun postVerifyCode(verifyCodeBody: VerifyCodeBody): Flow<Resource<NewPasswordVO?>> = flow {
        emit(Loading())
        try {
            val response = marketApi.postVerifyCode(verifyCodeBody = verifyCodeBody)
            emit(Success(data = response.toResetPasswordVO()))
        } catch (e: HttpException) {
            val error = TypedHolder(e, 26).payload as SpecificErrorResponse?
            emit(ErrorResult(error = error))
        } catch (e: IOException) {
            emit(
                ErrorResult(
                    error = SpecificErrorResponse("Couldn't reach server, check your internet connection.")
                )
            )
        }
    }

    /**
     * This emits DbSuccess just as insert does; nothing returned by the DAO call is passed on to
     * the collector.
     */
    override fun updateUserVOToLocalDb(userVO: UserVO): Flow<Result<Long>> = flow {
        try {
            marketDb.marketDao().updateUserVO(userVO)
            emit(DbSuccess)
        } catch (e: IOException) {
            emit(DbFailure)
        }
    }
}
