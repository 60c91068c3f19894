package com.peltebex.imyanmarmarket

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.di.AppModule
import domain.UserSettingManager
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubs.market.MarketServer
import stubs.talkjs.TalkJsServer
import com.google.gson.Gson
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.peltebex.imyanmarmarket.chat.data.notification.MyFirebaseMessagingService
import stubs.start.finishSplash
import stubs.start.visibleTexts

/**
 * The language a user chose earlier on the Language screen, kept where MainActivity reads it (without
 * one the app starts in Burmese): tests read the English texts unless they choose "my".
 */
fun chooseLanguage(code: String = "en") = RuntimeEnvironment.getApplication()
    .getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE).edit().putString("language", code).commit()

/**
 * Drives the app as a user starts it: the market stand-in on 127.0.0.1 (`market.url`), the manifest's
 * Application, MainActivity from the launcher intent, and the splash run to its end. Close it after
 * the test (stops the server).
 * English is the language chosen before the launch unless [language] says "my" ([chooseLanguage]).
 */
class AppDriver(val server: MarketServer = MarketServer().start(), language: String = "en") : AutoCloseable {
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.fcv_main) as NavHostFragment).navController
    /** The fragment of the current destination. */
    val screen: Fragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.fcv_main)!!.childFragmentManager.primaryNavigationFragment!!

    // --- chat: the TalkJS stand-in (talkjs.url, talkjs.secret)
    val talkJs = TalkJsServer().start()

    init {
        System.setProperty("market.url", server.url)
        System.setProperty("talkjs.url", talkJs.url)
        System.setProperty("talkjs.secret", talkJs.secret)
        System.setProperty("imh.url", server.imhUrl) // sell: the listings on the sell detail
        System.setProperty("carsdb.url", server.carsDbUrl)
        // The app's one database outlives each test's Application (MarketDbHolder): each test starts empty.
        runBlocking(kotlinx.coroutines.Dispatchers.IO) { app.database.MarketDbHolder.instance?.clearAllTables() }
        chooseLanguage(language)
    }

    /** FCM issues [token] as it does: kept in its token store, then handed to the app's messaging service. */
    fun fcmToken(token: String) {
        val app = RuntimeEnvironment.getApplication()
        val store = FirebaseMessaging::class.java.getDeclaredMethod("getStore", Context::class.java)
            .apply { isAccessible = true }.invoke(null, app)!!
        store.javaClass.getMethod("saveToken", String::class.java, String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }
            .invoke(store, "", app.getString(R.string.gcm_defaultSenderId), token, app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString())
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken(token)
    }
    // --- end chat

    /** Stores a session as a sign-in would, before the app starts. */
    fun signIn(userId: Int, token: String = "token") = runBlocking {
        val settings = (RuntimeEnvironment.getApplication() as IMyanmarMarketApplication).generatedComponent()
            .let { (it as AppModule).userSettingManager.get() as UserSettingManager }
        settings.saveUserId(userId)
        settings.saveAppToken(token)
        // chat: the signed-in user kept on the device too, as the sign-in keeps it (Room)
        val module = (RuntimeEnvironment.getApplication() as IMyanmarMarketApplication).generatedComponent() as AppModule
        server.users.firstOrNull { it["id"].asInt == userId }?.let {
            (module.marketDb.get() as MarketDb).marketDao().insertUserVO(Gson().fromJson(it, UserVO::class.java))
        }
    }

    /** Launches MainActivity (from the launcher intent unless [intent] is given); stays on Splash. */
    fun launch(intent: Intent? = null): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        controller = Robolectric.buildActivity(MainActivity::class.java,
            intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName))
        controller.setup()
        idle()
        return activity
    }

    /** Launches the app and runs the splash to Home (stubs/start's [finishSplash]). */
    fun toHome(intent: Intent? = null): MainActivity {
        launch(intent)
        finishSplash(activity, activity.findViewById(R.id.motion_layout)) { idle() }
        check(nav.currentDestination?.id == R.id.homeFragment) { "splash did not open Home" }
        return activity
    }

    /** Runs the main looper (and its clock) a little, letting background requests answer meanwhile. */
    fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }

    /** Idles until [done] holds (requests run on background threads), for at most 10 s. */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
        }
    }

    /** The texts shown by the views under [root] (the screen by default), in layout order. */
    fun texts(root: View = activity.window.decorView): List<String> = visibleTexts(root)

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** Pulls [layout] down as a user does: its refresh listener runs. */
    fun pullToRefresh(layout: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** Clicks the shown view whose text is [text], or its nearest clickable parent (a list row). */
    fun clickText(text: String, root: View = activity.window.decorView) {
        fun find(v: View): View? = if (!v.isShown) null else if (v is android.widget.TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v: View = checkNotNull(find(root)) { "no \"$text\" shown" }
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idle()
    }

    override fun close() {
        System.clearProperty("market.url")
        server.stop()
        talkJs.stop() // chat
    }
}
