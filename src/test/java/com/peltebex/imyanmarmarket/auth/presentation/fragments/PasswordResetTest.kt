/*
 * Walks the password reset flow against the server. sendCode starts from login and enters the
 * email on the forgot-password screen. enterCode types a code on the code screen and submits it.
 * One test goes on to set a new password and log in with it; the other checks the wrong-code
 * errors and the clear button.
 */
package com.peltebex.imyanmarmarket.auth.presentation.fragments

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import com.peltebex.imyanmarmarket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PasswordResetTest : SignInTest() {
    private val email = "aung@example.com"

    /** From login to forgot password, which sends the code and opens the code screen. */
    private fun sendCode() {
        server.addUser("Aung", email, "0911", "old")
        launch()
        openLogin().binding!!.forgotPasswordText.performClick()
        idle()
        val forgot = current<ForgotPasswordFragment>()
        forgot.binding!!.inputView.setText(email)
        // Taps only once the form state holds the email, since edits reach the view model
        // asynchronously.
        waitUntil { forgot.authViewModel.resetFormState.value.phoneOrEmail == email }
        forgot.binding!!.button.performClick()
        waitUntil { destination() == R.id.enterCodeFragment }
    }

    private fun enterCode(code: String): EnterCodeFragment {
        val enter = current<EnterCodeFragment>()
        enter.binding!!.inputView.setText(code)
        // code.toInt() throws for non-digit input, so enterCode must be given digits only.
        waitUntil { enter.viewModel.passwordState.value.code == code.toInt() }
        enter.binding!!.button.performClick()
        return enter
    }

    @Test fun sendsACodeVerifiesItSetsANewPasswordAndLogsInWithIt() {
        sendCode()
        val caption = current<EnterCodeFragment>().binding!!.captionView.text as Spanned
        // Exactly one bold span must exist, and it must cover the email the code was sent to.
        val bold = caption.getSpans(0, caption.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
        assertEquals(email, caption.substring(caption.getSpanStart(bold), caption.getSpanEnd(bold)))

        // Uses the code the server generated for this email.
        enterCode(server.resetCodes.getValue(email).toString())
        waitUntil { destination() == R.id.newPasswordFragment }
        val newPassword = current<NewPasswordFragment>()
        type(newPassword.binding!!.newPasswordInput, "fresh1") { newPassword.viewModel.changeState.value.password }
        type(newPassword.binding!!.confirmInput, "fresh1") { newPassword.viewModel.changeState.value.passwordConfirmation }
        newPassword.binding!!.submitButton.performClick()
        waitUntil { destination() == R.id.loginFragment }

        // Logging in with "fresh1" succeeds only if the server saved the new password.
        logIn(current(), email, "fresh1")
        waitUntil { destination() == R.id.splashFragment }
    }

    @Test fun aWrongCodeShowsItsErrorAndClearEmptiesTheCode() {
        sendCode()

        // "1" differs from the server's code, so verification fails.
        val enter = enterCode("1")
        waitUntil { ShadowToast.showedToast("Otp code is wrong") && ShadowToast.showedToast("Authentication failed") }
        assertEquals("The code is invalid.", enter.viewModel.passwordState.value.error)
        assertEquals(R.id.enterCodeFragment, destination())
        enter.binding!!.clearButton.performClick()
        idle()
        assertEquals("", enter.binding!!.inputView.text.toString())
        // Clearing also resets the form's code to null and drops its error.
        waitUntil { enter.viewModel.passwordState.value.code == null }
        assertNull(enter.viewModel.passwordState.value.error)
    }
}
