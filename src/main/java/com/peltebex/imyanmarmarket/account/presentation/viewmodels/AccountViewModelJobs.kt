package com.peltebex.imyanmarmarket.account.presentation.viewmodels

import app.account.usecase.AccountUseCases

/*
 * The AccountUseCases calls AccountViewModel makes. Their bodies are the app/retry helpers named
 * in each message, which route results through AccountStateCollector into AccountViewModel members
 * under other names: the account area joins them.
 */

suspend fun AccountUseCases.getUser(id: Int): Any = TODO("account area: LoadUserLambda")

suspend fun AccountUseCases.removeUser(id: Int): Any = TODO("account area: LoadOwnProfileLambda")

suspend fun AccountUseCases.updatePassword(request: Any): Any = TODO("account area: PasswordUpdateAction")

suspend fun AccountUseCases.updateProfile(action: Any): Any = TODO("account area: ProfileInfoUpdateAction2")

suspend fun AccountUseCases.updateMedia(id: Int, token: String, imageType: String?): Any =
    TODO("account area: coverImageUpdateAction / profileImageUpdateAction")

suspend fun AccountUseCases.createMix(postType: String?, token: String, postUuid: Int?): Any =
    TODO("account area: favouritePostAction")
