/*
 * Launches MainActivity the way the launcher would, from the manifest's launch intent, and checks
 * how it starts up and how it handles touches. One test checks the app class, the splash
 * destination, the hidden bottom navigation and the default language setting. The other checks
 * that a tap outside the focused text field closes the soft keyboard while a tap inside it does
 * not. Both tests run the main looper until it is idle after launch, so the work posted during
 * startup has already run.
 */
package com.peltebex.imyanmarmarket.core.presentation.activities

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.peltebex.imyanmarmarket.IMyanmarMarketApplication
import com.peltebex.imyanmarmarket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume. Idling the looper then runs the
     * navigation and the other work posted during launch.
     */
    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            .also { ShadowLooper.idleMainLooper() }
    }

    @Test fun startsFromTheManifestOnSplashInTheDefaultLanguage() {
        val activity = launch()
        // The manifest's application class is expected to be in use, not the plain Application
        // that other tests configure.
        assertTrue(activity.application is IMyanmarMarketApplication)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fcv_main) as NavHostFragment
        assertEquals(R.id.splashFragment, navHost.navController.currentDestination?.id)
        // The bottom navigation stays hidden while the splash destination is showing.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bnv_main).visibility)
        // With no language chosen beforehand, "my" is saved under the "language" key and also
        // applied to the resources' locale.
        assertEquals("my", activity.getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE).getString("language", null))
        assertEquals("my", activity.resources.configuration.locales[0].language)
    }

    @Test fun aTapOutsideTheFocusedFieldHidesTheKeyboard() {
        val activity = launch()
        val field = EditText(activity)
        // A field 200 by 100 pixels is added at the top-left of the content view, so (100, 50)
        // lands inside it and (150, 400) lands below it.
        activity.findViewById<ViewGroup>(android.R.id.content).addView(field, FrameLayout.LayoutParams(200, 100))
        ShadowLooper.idleMainLooper()
        field.requestFocus()
        shadowOf(activity).setCurrentFocus(field) // Robolectric's Activity.getCurrentFocus() reads this
        val imm = activity.getSystemService(InputMethodManager::class.java)
        imm.showSoftInput(field, 0)
        val time = SystemClock.uptimeMillis()
        // A tap inside the field keeps the keyboard; one outside it hides it.
        for ((x, y) in listOf(100f to 50f, 150f to 400f)) {
            activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
            // Inside the field (y 50) the keyboard is still visible; outside it (y 400) the
            // keyboard has been hidden.
            assertEquals(y < 100f, shadowOf(imm).isSoftInputVisible)
        }
    }
}
