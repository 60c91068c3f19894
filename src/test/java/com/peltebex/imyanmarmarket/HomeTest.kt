package com.peltebex.imyanmarmarket

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test fun splashOpensHome() = AppDriver().use { app ->
        app.toHome()
        assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)
    }
}
