/*
 * Tests registration opened from login, with login itself opened with the "ProfileFragment"
 * origin. register fills each field, waiting for the form state after each edit, and checks that
 * the button stays disabled until the terms box is ticked. One test checks the saved session; the
 * other checks the server's errors on the email and password fields.
 */
package com.peltebex.imyanmarmarket.auth.presentation.fragments

import com.peltebex.imyanmarmarket.R
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterFragmentTest : SignInTest() {
    /** Register opened from login, which Profile opened for a guest. */
    private fun register(email: String, password: String, confirmation: String): RegisterFragment {
        launch()
        // The origin passed here decides where a finished registration returns to.
        openLogin("ProfileFragment").binding!!.registerText.performClick()
        idle()
        val register = current<RegisterFragment>()
        val form = register.authViewModel.registerState
        with(register.binding) {
            type(nameInput, "Mya") { form.value.fullName }
            type(phoneInput, "0922") { form.value.phoneNumber }
            type(emailInput, email) { form.value.email }
            type(passwordInput, password) { form.value.password }
            type(confirmInput, confirmation) { form.value.passwordConfirmation }
            assertFalse(registerButton.isEnabled)
            termsCheckBox.isChecked = true
            // Ticking the terms box is what enables the register button once all fields are
            // filled.
            assertTrue(registerButton.isEnabled)
        }
        // The form records agreement as the string "on", not as a boolean.
        waitUntil { form.value.agreeTermsAndCondition == "on" }
        register.binding.registerButton.performClick()
        return register
    }

    @Test fun registersAndReturnsWithTheSessionSaved() {
        register("mya@example.com", "secret", "secret")
        // Profile is not on the back stack here: the code's other-origin branch pops one screen.
        waitUntil { destination() == R.id.loginFragment }
        // single() also fails if registering created more than one user.
        val id = server.users.single()["id"].asInt
        assertEquals("mya@example.com", server.users.single()["email"].asString)
        waitUntil { io { dao.getUserVO(id) }?.name == "Mya" }
        assertEquals(id, io { settings.readUserId().first() })
        assertTrue(storedToken().isNotEmpty())
    }

    @Test fun showsTheServersFieldErrors() {
        server.addUser("Aung", "taken@example.com", "0911", "secret")
        // A taken email plus a mismatched confirmation make the server report two field errors at
        // once.
        val register = register("taken@example.com", "secret", "other")
        waitUntil { register.binding.emailLayout.error != null }
        assertEquals("The email has already been taken.", register.binding.emailLayout.error)
        assertEquals("The password confirmation does not match.", register.binding.passwordLayout.error)
        assertEquals("Registration failed", ShadowToast.getTextOfLatestToast())
        // A failed registration stays on the register screen.
        assertEquals(R.id.registerFragment, destination())
    }
}
