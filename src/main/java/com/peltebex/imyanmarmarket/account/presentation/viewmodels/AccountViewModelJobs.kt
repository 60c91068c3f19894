package com.peltebex.imyanmarmarket.account.presentation.viewmodels

import app.account.usecase.AccountUseCases

/* The use-case calls AccountViewModel still makes; each waits on the helper its message names. */

suspend fun AccountUseCases.updatePassword(request: Any): Any = TODO("account area: PasswordUpdateAction")

suspend fun AccountUseCases.updateProfile(action: Any): Any = TODO("account area: ProfileInfoUpdateAction2")

suspend fun AccountUseCases.updateMedia(id: Int, token: String, imageType: String?): Any =
    TODO("account area: coverImageUpdateAction / profileImageUpdateAction")
