/*
 * Seeds a stored session before launch (a server user, its id, an app token and the entry flag in
 * settings, plus a matching cached user row), then starts the app and checks what loads. The
 * splash must put the session into the core view model and the user and profile into the account
 * view model. The server, settings, dao and the launch and wait helpers come from SignInTest.
 */
package com.peltebex.imyanmarmarket.auth.presentation.fragments

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest : SignInTest() {
    @Test fun loadsTheStoredSessionAndTheSignedInUsersUserAndProfile() {
        val id = server.addUser("Aung", "aung@example.com", "0911", "secret")["id"].asInt
        // These writes happen before launch, so the values are already stored when the app starts
        // and reads them.
        io {
            settings.saveUserId(id)
            settings.saveAppToken("token-1")
            settings.saveAppEntry(true)
            dao.insertUserVO(UserVO(id, id, "Aung", "0911", "aung@example.com", null, 1, null, null))
        }
        launch()
        val core = vm<CoreViewModel>()
        waitUntil { core.userId.value == id }
        splashStarts()
        val account = vm<AccountViewModel>()
        // The token, the entry flag and the user id load from settings on their own launches.
        waitUntil { account.profileState.value.profile != null && account.loginState.value.user != null && core.accessToken.value.isNotEmpty() && core.appEntry.value }
        assertEquals("token-1", core.accessToken.value)
        assertTrue(core.appEntry.value)
        assertEquals("Aung", account.loginState.value.user?.name)
        assertEquals(id, account.profileState.value.profile?.userId)
    }
}
