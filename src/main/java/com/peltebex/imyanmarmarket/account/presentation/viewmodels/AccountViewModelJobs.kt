package com.peltebex.imyanmarmarket.account.presentation.viewmodels

import app.account.usecase.AccountUseCases

/* The use-case calls AccountViewModel still makes; each waits on the helper its message names. */

suspend fun AccountUseCases.createMix(postType: String?, token: String, postUuid: Int?): Any =
    TODO("account area: favouritePostAction")
