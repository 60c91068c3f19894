package com.peltebex.imyanmarmarket.account.presentation.viewmodels

import app.account.usecase.AccountUseCases
import app.formstate.ProfileState
import app.formstate.UserState
import app.resource.UiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.last

/*
 * The AccountUseCases calls AccountViewModel makes. Their bodies are the app/retry helpers named
 * in each message, which route results through AccountStateCollector into AccountViewModel members
 * under other names: the account area joins them. getUser and removeUser make the same requests as
 * LoadUserLambda and LoadOwnProfileLambda and give their last result as AccountStateCollector's
 * kinds 4 and 2 do (those kinds wait on the rest of the collector).
 */

/** The user kept in Room (LoadUserLambda's request) as the login state. */
suspend fun AccountUseCases.getUser(id: Int): UserState =
    getUserUseCase.repository.getUser(id).flowOn(Dispatchers.IO).last()
        .let { UserState(if (it is UiError) null else it.data, false, it.error) }

/** The own profile, from Room then `GET profile/{id}` (LoadOwnProfileLambda's request), as the profile state. */
suspend fun AccountUseCases.removeUser(id: Int): ProfileState =
    getOwnProfileUseCase.repository.getOwnProfile(id).flowOn(Dispatchers.IO).last()
        .let { ProfileState(it.data, false, it is UiError, it.error) }

suspend fun AccountUseCases.updatePassword(request: Any): Any = TODO("account area: PasswordUpdateAction")

suspend fun AccountUseCases.updateProfile(action: Any): Any = TODO("account area: ProfileInfoUpdateAction2")

suspend fun AccountUseCases.updateMedia(id: Int, token: String, imageType: String?): Any =
    TODO("account area: coverImageUpdateAction / profileImageUpdateAction")

suspend fun AccountUseCases.createMix(postType: String?, token: String, postUuid: Int?): Any =
    TODO("account area: favouritePostAction")
