package com.peltebex.imyanmarmarket.account

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.peltebex.imyanmarmarket.AppDriver
import com.peltebex.imyanmarmarket.R
import kotlinx.coroutines.flow.first
import androidx.lifecycle.ViewModelProvider
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The account forms, each opened from the Account tab: its settings row, then the form's row. */
@RunWith(RobolectricTestRunner::class)
class AccountFormsTest {
    /**
     * Rows are found by their shown English text, and clickText climbs up to the clickable row
     * parent.
     */
    private fun AppDriver.open(row: String) { clickText("Account settings"); clickText(row) }
    /**
     * This is the same as type, with the form lambda placed before the text so the text comes last
     * in the calls.
     */
    private fun AppDriver.typeIn(id: Int, form: AccountViewModel.() -> Any?, text: String) = type(id, text, form)
    /**
     * This is the activity-scoped AccountViewModel, and the waits depend on the forms using this
     * same instance.
     */
    private val AppDriver.vm get() = ViewModelProvider(activity)[AccountViewModel::class.java]
    /** Types [text] and waits until the view model's form holds it (some forms take edits on a background thread). */
    private fun AppDriver.type(id: Int, text: String, formHas: AccountViewModel.() -> Any?) {
        // The form's own listeners carry the edit into the view model, and the wait below covers
        // the case where that happens later.
        view<TextView>(id).text = text
        until { vm.formHas() == text }
    }
    /**
     * Returns null when the layout shows no error, which is what assertEquals(null, …) checks.
     */
    private fun AppDriver.error(id: Int) = view<TextInputLayout>(id).error?.toString()

    @Test fun changeNameShowsTheServersErrorThenSavesTheName() = AppDriver().use { app ->
        val id = app.toAccount()
        app.until { app.accountName() == "Aye" }
        app.open("Change name")
        assertEquals(R.id.changeAccountNameFragment, app.destination)
        assertEquals("Aye", app.view<TextView>(R.id.change_name_et_name).text.toString())
        app.type(R.id.change_name_et_name, "") { emailState.value.name }
        app.click(R.id.change_name_btn_save)
        app.until { app.error(R.id.change_name_til_name) == "The name field is required." }
        app.type(R.id.change_name_et_name, "Aye Aye") { emailState.value.name }
        app.click(R.id.change_name_btn_save)
        // A successful save pops back to Account settings.
        app.until { app.destination == R.id.accountSettingsFragment }
        assertEquals("Aye Aye", app.server.users.first { it["id"].asInt == id }["name"].asString)
        // The Room copy updates after the navigation, so it is polled.
        app.until { io { dao.getUserVO(id) }?.name == "Aye Aye" }
    }

    @Test fun changePasswordShowsFieldErrorsThenChangesIt() = AppDriver().use { app ->
        val id = app.toAccount()
        app.open("Change password")
        assertEquals(R.id.changePasswordFragment, app.destination)
        app.typeIn(R.id.change_password_et_old, { contactState.value.oldPassword }, "wrong")
        app.typeIn(R.id.change_password_et_new, { contactState.value.password }, "new")
        app.click(R.id.change_password_btn_save)
        // One save brings back both errors at once, and the confirm field gets none.
        app.until { app.error(R.id.change_password_til_old) == "The old password is incorrect." }
        assertEquals("The password must be at least 6 characters.", app.error(R.id.change_password_til_new))
        assertEquals(null, app.error(R.id.change_password_til_confirm))
        app.typeIn(R.id.change_password_et_old, { contactState.value.oldPassword }, "secret")
        app.typeIn(R.id.change_password_et_new, { contactState.value.password }, "secret2")
        app.typeIn(R.id.change_password_et_confirm, { contactState.value.passwordConfirmation }, "secret2")
        app.click(R.id.change_password_btn_save)
        app.until { app.destination == R.id.accountSettingsFragment }
        assertTrue(app.server.hasPassword(id, "secret2"))
    }

    @Test fun deleteAccountWithAWrongPasswordShowsItsErrorAndWithTheRightOneClearsTheSession() = AppDriver().use { app ->
        val id = app.toAccount()
        // The test waits for the Room user row first, so its later removal shows that the delete
        // cleared it.
        app.until { io { dao.getUserVO(id) } != null }
        app.open("Delete account")
        assertEquals(R.id.deleteAccountFragment, app.destination)
        app.typeIn(R.id.delete_account_et_password, { addressState.value.password }, "wrong")
        app.click(R.id.delete_account_btn_delete)
        // Delete asks for confirmation, and the positive button sends the request.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        app.until { app.error(R.id.delete_account_til_password) == "The password is incorrect." }
        app.typeIn(R.id.delete_account_et_password, { addressState.value.password }, "secret")
        app.click(R.id.delete_account_btn_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        app.until { app.destination == R.id.homeFragment }
        assertTrue(app.server.users.none { it["id"].asInt == id })
        // The session's cleanup jobs finish in any order.
        app.until { io { settings.readUserId().first() } == 0 && io { dao.getUserVO(id) } == null && io { settings.readAppToken().first() } == "" }
    }

    @Test fun editProfileShowsTheServersFieldErrorThenSavesTheProfile() = AppDriver().use { app ->
        val id = app.toAccount()
        app.until { io { dao.getProfileVO(id) } != null }
        // layout_my_ads opens the edit-profile form, filled in from the stored profile.
        app.click(R.id.layout_my_ads)
        assertEquals(R.id.editProfileFragment, app.destination)
        assertEquals("Aye", app.view<TextView>(R.id.edit_profile_et_name).text.toString())
        app.typeIn(R.id.edit_profile_et_website, { formState.value.website }, "aye.example")
        app.click(R.id.edit_profile_btn_save)
        app.until { app.error(R.id.edit_profile_til_website) == "The website must be a valid URL." }
        app.typeIn(R.id.edit_profile_et_website, { formState.value.website }, "https://aye.example")
        app.typeIn(R.id.edit_profile_et_address, { formState.value.address }, "Yangon")
        app.click(R.id.edit_profile_btn_save)
        // This save returns to the Account tab itself, not to settings.
        app.until { app.destination == R.id.accountFragment }
        val profile = app.server.users.first { it["id"].asInt == id }["profile"].asJsonObject
        assertEquals("Yangon", profile["address"].asString)
        assertEquals("https://aye.example", profile["website"].asString)
        // Unlike the name, the Room profile already holds the address when Account shows, so it is
        // read without polling.
        assertEquals("Yangon", io { dao.getProfileVO(id) }?.address)
    }

    /**
     * Reading tv_name throws until the Account view exists; runCatching turns that into null so
     * until keeps polling.
     */
    private fun AppDriver.accountName() = runCatching { view<TextView>(R.id.tv_name).text.toString() }.getOrNull()
}
