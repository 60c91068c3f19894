package com.peltebex.imyanmarmarket.core.presentation.activities

import android.content.Context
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            .also { ShadowLooper.idleMainLooper() }
    }

    @Test fun startsFromTheManifestOnSplashInTheDefaultLanguage() {
        val activity = launch()
        assertTrue(activity.application is IMyanmarMarketApplication)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fcv_main) as NavHostFragment
        assertEquals(R.id.splashFragment, navHost.navController.currentDestination?.id)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bnv_main).visibility)
        assertEquals("my", activity.getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE).getString("language", null))
        assertEquals("my", activity.resources.configuration.locales[0].language)
    }
}
