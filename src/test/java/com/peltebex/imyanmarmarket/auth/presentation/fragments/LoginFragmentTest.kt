/*
 * Tests the login screen against the server: a successful login stores the user row, id, app-entry
 * flag and token. A wrong password puts the server's error on the password field and stores no
 * token. The register, forgot-password and close links each lead to their screens. Helpers come
 * from SignInTest.
 */
package com.peltebex.imyanmarmarket.auth.presentation.fragments

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest : SignInTest() {
    @Test fun logsInSavesTheSessionAndReturnsToWhereLoginWasOpened() {
        val id = server.addUser("Aung", "aung@example.com", "0911", "secret")["id"].asInt
        launch()
        // Starts the splash's transition by hand, so the splash screen is under login for the
        // login to return to.
        splashStarts()
        // Logs in with the phone number here, while the wrong-password test uses the email.
        logIn(openLogin(), "0911", "secret")
        waitUntil { destination() == R.id.splashFragment }
        // The user row is written beside the success event, not before it.
        waitUntil { io { dao.getUserVO(id) }?.name == "Aung" }
        assertEquals(id, io { settings.readUserId().first() })
        assertTrue(io { settings.readAppEntry().first() })
        // Authorised requests put "Bearer " before CoreViewModel's token: it is the stored one.
        val token = storedToken()
        assertTrue(token.isNotEmpty())
        waitUntil { vm<CoreViewModel>().accessToken.value == token }
    }

    @Test fun wrongPasswordShowsTheServersErrorOnItsField() {
        server.addUser("Aung", "aung@example.com", "0911", "secret")
        launch()
        val login = openLogin()
        logIn(login, "aung@example.com", "wrong")
        waitUntil { login.binding!!.passwordLayout.error != null }
        assertEquals("The password is incorrect.", login.binding!!.passwordLayout.error)
        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.loginFragment, destination())
        // A failed login leaves the stored token empty.
        assertEquals("", storedToken())
    }

    @Test fun goesToRegisterOrForgotPasswordOrCloses() {
        launch()
        openLogin().binding!!.registerText.performClick()
        idle()
        // Register receives the origin that login was opened with, here openLogin's default.
        assertEquals("HomeFragment", current<RegisterFragment>().args.argScreenType)
        nav.popBackStack()
        idle()
        current<LoginFragment>().binding!!.forgotPasswordText.performClick()
        idle()
        assertEquals(R.id.forgotPasswordFragment, destination())
        nav.popBackStack()
        idle()
        current<LoginFragment>().binding!!.header.closeButton.performClick()
        idle()
        // Closing login returns to the splash destination.
        assertEquals(R.id.splashFragment, destination())
    }
}
