package stubs.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.auth.ui.SplashTransitionListener
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.auth.presentation.fragments.SplashFragment
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.market.MarketServer
import stubs.talkjs.TalkJsServer

/**
 * The start command (README): starts the market and TalkJS stand-ins, launches the app as Android does (the
 * manifest's Application, then its launcher activity), prints the visible texts of each screen it
 * shows and writes a PNG of it to target/. Run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = MarketServer().start()
        System.setProperty("market.url", server.url)
        val talkJs = TalkJsServer().start()
        System.setProperty("talkjs.url", talkJs.url)
        System.setProperty("talkjs.secret", talkJs.secret)
        try {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
            // Something for Home to show: the stand-in starts empty.
            val seller = server.addUser("Aye Aye", "aye@example.com", "09111111", "secret")["id"].asInt
            val cars = server.addCategory("Cars", "ကား")["id"].asInt
            server.addCategory("Phones", "ဖုန်း")
            server.addPost("sell", "Toyota Vitz 2012", 28_000_000, seller, cars)
            server.addPost("sell", "Phone case", 15_000, seller, promotionPrice = 12_000)
            server.addPost("buy", "Looking for a bicycle", 0, seller)
            val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
            val motion = activity.findViewById<MotionLayout>(R.id.motion_layout)
            // Nothing draws frames here, so the splash's first transition is run to its end.
            motion.progress = 1f
            ShadowLooper.idleMainLooper()
            show("splash", activity.window.decorView)
            finishSplash(activity, motion) { ShadowLooper.idleMainLooper() }
            // Home's loads answer on background threads.
            repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }
            show("home", activity.window.decorView)
        } finally {
            server.stop()
            talkJs.stop()
        }
    }

    private fun show(name: String, root: View) {
        println("[$name] shows: ${visibleTexts(root).joinToString(" | ")}")
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[$name] picture: ${file.absolutePath}")
    }
}

/** The texts shown by the views under [root], in layout order. */
fun visibleTexts(root: View): List<String> =
    if (!root.isShown) emptyList()
    else if (root is TextView) listOfNotNull(root.text?.toString()?.takeIf { it.isNotBlank() })
    else if (root is ViewGroup) (0 until root.childCount).flatMap { visibleTexts(root.getChildAt(it)) }
    else emptyList()

/**
 * Runs the splash to its end. Nothing draws frames here, so each transition is reported to the
 * splash's listener as the MotionLayout would at its start and end; the listener starts the next
 * one, and its last state opens Home. [idle] runs the main looper after each step.
 */
fun finishSplash(activity: MainActivity, motion: MotionLayout, idle: () -> Unit) {
    val splash = activity.supportFragmentManager.findFragmentById(R.id.fcv_main)!!
        .childFragmentManager.primaryNavigationFragment as SplashFragment
    repeat(4) {
        if (splash.isAdded) {
            val end = motion.endState
            SplashTransitionListener(splash).run {
                onTransitionStarted(motion, motion.startState, end)
                onTransitionCompleted(motion, end)
            }
            idle()
        }
    }
}
