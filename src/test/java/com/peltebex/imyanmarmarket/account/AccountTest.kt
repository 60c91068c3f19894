package com.peltebex.imyanmarmarket.account

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peltebex.imyanmarmarket.AppDriver
import com.peltebex.imyanmarmarket.R
import app.di.AppModule
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import dagger.hilt.internal.GeneratedComponentManager
import domain.UserSettingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.Context
import android.content.Intent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.peltebex.imyanmarmarket.core.data.manager.UserSettingManagerImpl
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Starts the app, signed in as a stand-in user unless [guest], and opens the account tab. */
fun AppDriver.toAccount(guest: Boolean = false, before: (Int) -> Unit = {}): Int {
    // Password secret is the one the forms tests type as correct.
    val id = server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt
    before(id) // profile: what the stand-in holds before the app starts
    // A sign-in stores the session and the user (Room).
    if (!guest) signIn(id, server.issueToken(id)).also { io { dao.insertUserVO(UserVO(id, id, "Aye", "0911", "aye@example.com", null, 1, null, null)) } }
    toHome()
    // Selecting the tab item navigates the way a user's tap would, and one idle lets it settle.
    view<BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.accountFragment
    idle()
    return id
}

val AppDriver.destination get() = nav.currentDestination?.id

/**
 * Read on each use from the current Application, whose Hilt component is cast to AppModule for its
 * providers.
 */
private val module get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppModule
val settings get() = module.userSettingManager.get() as UserSettingManager
/**
 * Resolved on each call, after the Application exists.
 */
val dao get() = (module.marketDb.get() as MarketDb).marketDao()
/**
 * Runs the suspend block on the IO dispatcher and blocks the test until it returns, which keeps
 * database and settings reads off the main thread.
 */
fun <T> io(block: suspend () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Test fun theAccountTabShowsTheProfileTheVersionAndMenusWhoseRowsOpenTheirScreens() = AppDriver().use { app ->
        val id = app.server.addUser("Ko Ko", "ko@example.com", "0922", "secret")["id"].asInt
        // The tab shows the profile's name, not the user's.
        app.server.users.first { it["id"].asInt == id }["profile"].asJsonObject.addProperty("name", "Ko Ko Profile")
        app.signIn(id, app.server.issueToken(id))
        app.toHome()
        app.view<BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.accountFragment
        app.until { "Ko Ko Profile" in app.texts() }
        assertTrue("Version 1.0.6" in app.texts())
        // A signed-in user has no login or register actions.
        assertEquals(View.GONE, app.view<View>(R.id.layout_actions).visibility)
        // Each row must open its screen; popping back to the Account tab without removing it
        // resets the state before the next row.
        for ((row, screen) in listOf("Account settings" to R.id.accountSettingsFragment, "My sell posts" to R.id.mySellPostsFragment,
                "My buy posts" to R.id.myBuyPostsFragment, "Favourites" to R.id.myFavoriteFragment,
                "Language" to R.id.languageSettingFragment, "About" to R.id.aboutAppFragment, "Chats" to R.id.chatListFragment)) {
            app.clickText(row)
            // The row text is the failure message, so a failure names the row that went wrong.
            assertEquals(row, screen, app.destination)
            app.nav.popBackStack(R.id.accountFragment, false)
            app.idle()
        }
        // This is the same create sheet as from Home; here its buy button opens the buy form.
        app.click(R.id.fab_bnv)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_create_buy_post).performClick()
        app.idle()
        assertEquals(R.id.createBuyPostFragment, app.destination)
    }

    @Test fun accountSettingsListsTheAccountFormsAndItsBackReturnsToTheAccountTab() = AppDriver().use { app ->
        app.toAccount()
        app.clickText("Account settings")
        assertTrue(app.texts().containsAll(listOf("Change name", "Change password", "Delete account")))
        app.click(R.id.account_settings_btn_back)
        assertEquals(R.id.accountFragment, app.destination)
    }

    @Test fun aGuestSeesLoginAndRegisterAndIsAskedToSignInToPost() = AppDriver().use { app ->
        app.toAccount(guest = true)
        // Guests see the login and register actions, and btn_secondary opens register.
        assertEquals(View.VISIBLE, app.view<View>(R.id.layout_actions).visibility)
        app.click(R.id.btn_secondary)
        assertEquals(R.id.registerFragment, app.destination)
        app.nav.popBackStack(R.id.accountFragment, false)
        app.idle()
        app.click(R.id.fab_bnv)
        // A guest's fab gives the sign-in dialog, and login records the Account tab as its caller.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        app.idle()
        assertEquals(R.id.loginFragment, app.destination)
        assertEquals("AccountFragment", app.nav.currentBackStackEntry!!.arguments!!.getString("argScreenType"))
    }

    @Test fun logoutAfterItsDialogClearsTheSessionAndShowsTheLoggedOutScreen() = AppDriver().use { app ->
        val id = app.toAccount()
        // Both the shown name and the Room profile must exist before logout, so their removal can
        // be observed.
        app.until { "Aye" in app.texts() && io { dao.getProfileVO(id) } != null }
        app.clickText("Log out")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        // The logged-out layout appears once the session is cleared.
        app.until { app.view<View>(R.id.layout_actions).visibility == View.VISIBLE }
        assertEquals(R.id.accountFragment, app.destination)
        assertEquals(0, io { settings.readUserId().first() })
        assertEquals("", io { settings.readAppToken().first() })
        // Room rows may be removed later than the settings, so they are polled.
        app.until { io { dao.getUserVO(id) } == null && io { dao.getProfileVO(id) } == null }
    }

    @Test fun languageSavesTheChoiceAndRestartsTheActivityButTheCurrentOneDoesNothing() = AppDriver(language = "my").use { app ->
        app.toAccount()
        app.clickText("ဘာသာစကား")
        assertEquals(R.id.languageSettingFragment, app.destination)
        // Earlier starts are cleared so the next checks see only what the language rows start.
        shadowOf(app.activity).clearNextStartedActivities()
        app.click(R.id.rl_language_burmese)
        // Burmese is already the current language, so nothing restarts.
        assertNull(shadowOf(app.activity).nextStartedActivity)
        app.click(R.id.rl_language_english)
        // Peeking keeps the restart intent for the relaunch below, and nextStartedActivity then
        // consumes it for the class check.
        val restart = shadowOf(app.activity).peekNextStartedActivity()
        assertEquals(MainActivity::class.java.name, shadowOf(app.activity).nextStartedActivity.component!!.className)
        assertTrue(app.activity.isFinishing)
        // The choice lands in the same LanguagePrefs store that chooseLanguage writes, and the
        // settings manager holds it too.
        assertEquals("en", app.activity.getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE).getString("language", null))
        app.until { io { (settings as UserSettingManagerImpl).readAppLocalization().first() } == "en" }
        // The restarted activity shows the app's own texts in English; choosing Burmese again brings them back.
        app.toHome(restart)
        app.view<BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.accountFragment
        app.idle()
        assertTrue(app.texts().containsAll(listOf("Account", "My sell posts", "Language")))
        app.clickText("Language")
        assertTrue("Language" in app.texts())
        app.click(R.id.rl_language_burmese)
        // Choosing Burmese again starts another restart, whose intent relaunches the app so the
        // Burmese texts come back.
        app.toHome(shadowOf(app.activity).nextStartedActivity)
        app.view<BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.accountFragment
        app.idle()
        assertTrue(app.texts().containsAll(listOf("အကောင့်", "ကျွန်ုပ်၏ ရောင်းရန် ပို့စ်များ", "ဘာသာစကား")))
    }

    @Test fun aboutShowsVersionAndNotesAndSharesReportsAndRates() = AppDriver().use { app ->
        app.toAccount()
        app.clickText("About")
        assertTrue(app.texts().containsAll(listOf("Version 1.0.6", "Favourites and chat improvements.")))
        val started = shadowOf(app.activity)
        started.clearNextStartedActivities()
        app.click(R.id.share_app_button)
        // Share starts a chooser, and the send intent is its EXTRA_INTENT, with the package id at
        // the end of its text.
        val share = started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.peltebex.imyanmarmarket"))
        app.click(R.id.report_issues_button)
        assertEquals("mailto", started.nextStartedActivity.data!!.scheme)
        app.click(R.id.label_view)
        assertEquals("market://details?id=com.peltebex.imyanmarmarket", started.nextStartedActivity.dataString)
        // Without a mail app, reporting opens nothing.
        shadowOf(app.activity.application).checkActivities(true)
        app.click(R.id.report_issues_button)
        app.click(R.id.btn_close)
        assertEquals(R.id.accountFragment, app.destination)
    }

    /**
     * Remote Config as after a fetch made just now (its settings say so, so no request goes out)
     * that names [latest] as latest_version (given as its value in the app's Remote Config).
     */
    private fun AppDriver.remoteConfigFetched(latest: String) {
        // The settings Remote Config keeps (its instance outlives each test's Application here).
        val config = FirebaseRemoteConfig.getInstance()
        // Two reflective steps reach the SharedPreferences where Remote Config keeps its fetch
        // state; commit writes them before the defaults are set.
        val metadata = config.javaClass.getDeclaredField("frcMetadata").apply { isAccessible = true }.get(config)
        (metadata.javaClass.getDeclaredField("frcMetadata").apply { isAccessible = true }.get(metadata) as android.content.SharedPreferences)
            .edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", System.currentTimeMillis()).commit()
        val set = config.setDefaultsAsync(mapOf("latest_version" to latest))
        // setDefaultsAsync completes later, so the Task is polled.
        until { set.isComplete }
    }

    @Test fun theUpdateCheckOffersANewerVersionFromRemoteConfig() = AppDriver().use { app ->
        app.toAccount()
        // 1.0.7 is newer than the installed 1.0.6 that About shows.
        app.remoteConfigFetched("1.0.7")
        app.clickText("About")
        app.click(R.id.card_view)
        // The dialog has its own window, so its texts are read from that window's decor view.
        app.until { ShadowDialog.getLatestDialog()?.let { "A new version of the app is available." in app.texts(it.window!!.decorView) } == true }
    }

    @Test fun theUpdateCheckSaysTheInstalledVersionIsTheLatest() = AppDriver().use { app ->
        app.toAccount()
        // This equals the installed version, so no update is offered.
        app.remoteConfigFetched("1.0.6")
        app.clickText("About")
        app.click(R.id.card_view)
        app.until { ShadowDialog.getLatestDialog()?.let { "You have the latest version." in app.texts(it.window!!.decorView) } == true }
    }
}
