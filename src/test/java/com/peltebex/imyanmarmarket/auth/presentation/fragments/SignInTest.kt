package com.peltebex.imyanmarmarket.auth.presentation.fragments

import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.auth.ui.SplashTransitionListener
import app.di.AppModule
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.chooseLanguage
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import domain.UserSettingManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.market.MarketServer

/** The sign-in screens' tests: the app launched from its manifest against the market stand-in. */
abstract class SignInTest {
    val server = MarketServer()
    lateinit var activity: MainActivity
    private val module get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppModule
    val settings get() = module.userSettingManager.get() as UserSettingManager
    val dao get() = (module.marketDb.get() as MarketDb).marketDao()
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.fcv_main) as NavHostFragment
    val nav get() = navHost.navController

    @Before fun startServer() {
        server.start()
        System.setProperty("market.url", server.url)
        System.setProperty("talkjs.url", server.url)
        chooseLanguage() // English, as chosen before (these tests read its texts)
    }

    @After fun stopServer() {
        System.clearProperty("market.url")
        System.clearProperty("talkjs.url")
        server.stop()
    }

    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idle()
    }

    /** The splash's next transition starts (MotionLayout draws no frames here, so nothing else calls it). */
    fun splashStarts() {
        SplashTransitionListener(current()).onTransitionStarted(activity.findViewById<MotionLayout>(R.id.motion_layout), 0, 0)
        idle()
    }

    /** Opens login as a guest's sign-in does (the global action nav_login), naming the screen it came from. */
    fun openLogin(from: String = "HomeFragment"): LoginFragment {
        nav.navigate(R.id.nav_login, bundleOf("argScreenType" to from))
        idle()
        return current()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> current(): T = navHost.childFragmentManager.primaryNavigationFragment as T

    inline fun <reified T : ViewModel> vm(): T = ViewModelProvider(activity)[T::class.java]

    fun destination() = nav.currentDestination?.id

    fun logIn(login: LoginFragment, name: String, password: String) {
        type(login.binding!!.usernameInput, name) { login.viewModel.loginState.value.phoneOrEmail }
        type(login.binding!!.passwordInput, password) { login.viewModel.loginState.value.password }
        login.binding!!.loginButton.performClick()
    }

    fun <T> io(block: suspend () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    fun storedToken() = io { settings.readAppToken().first() }

    fun idle() = ShadowLooper.idleMainLooper()

    /** Types [text] into [field] and waits until the form holds it, as a person types one field at a time (the forms take each edit on an IO thread). */
    fun type(field: TextView, text: String, formHas: () -> Any?) {
        field.text = text
        waitUntil { formHas() == text }
    }

    /** Lets the main looper's clock and the IO threads run until [check] holds. */
    fun waitUntil(check: () -> Boolean) {
        repeat(500) {
            if (check()) return
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        assertTrue("timed out", check())
    }
}
