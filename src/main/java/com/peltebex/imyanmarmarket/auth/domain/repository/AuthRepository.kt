/*
 * Declares the auth operations the presentation layer calls: three password-reset steps, login,
 * registration, and writing a user to the local database. Each remote call returns a Flow of
 * Resource values. Each local-database call returns a Flow of Result values.
 */
package com.peltebex.imyanmarmarket.auth.domain.repository

import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.LoginBody
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.RegisterBody
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.ResetPasswordBody
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.SendCodeBody
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.VerifyCodeBody
import com.peltebex.imyanmarmarket.auth.domain.model.LoginVO
import com.peltebex.imyanmarmarket.auth.domain.model.NewPasswordVO
import com.peltebex.imyanmarmarket.auth.domain.model.LoginVO as RegisterVO
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import kotlinx.coroutines.flow.Flow
import app.resource.Resource
import app.resource.Result

interface AuthRepository {
    /**
     * The send, verify and reset steps all return NewPasswordVO, so a caller can tell their
     * results apart only by which call it made.
     */
    fun postSendCode(sendCodeBody: SendCodeBody): Flow<Resource<NewPasswordVO?>>
    fun postVerifyCode(verifyCodeBody: VerifyCodeBody): Flow<Resource<NewPasswordVO?>>
    fun postResetPassword(
        resetPasswordBody: ResetPasswordBody
    ): Flow<Resource<NewPasswordVO?>>
    fun postLogin(loginBody: LoginBody): Flow<Resource<LoginVO?>>
    /**
     * RegisterVO is only an import alias of LoginVO, so registration returns the same
     * token-and-user shape as login.
     */
    fun postRegister(registerBody: RegisterBody): Flow<Resource<RegisterVO?>>
    fun insertUserVOToLocalDb(userVO: UserVO): Flow<Result<Unit>>
    /**
     * Unlike insert, which yields Unit, update yields a Long value.
     */
    fun updateUserVOToLocalDb(userVO: UserVO): Flow<Result<Long>>
}
