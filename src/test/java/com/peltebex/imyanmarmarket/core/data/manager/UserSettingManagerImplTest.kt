/*
 * Checks that the settings manager stores four values (first-entry flag, language, token and user
 * id) and reads each back through its own flow. Clearing the token or the user id must reset only
 * that value and leave the others as they were.
 */
package com.peltebex.imyanmarmarket.core.data.manager

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserSettingManagerImplTest {
    /**
     * Settings persist between steps in the same test, so each read takes the first value its flow
     * emits after the writes above.
     */
    @Test fun eachSettingIsSavedReadAndClearedAlone() = runBlocking {
        val settings = UserSettingManagerImpl(RuntimeEnvironment.getApplication())
        settings.saveAppEntry(true)
        settings.saveAppLocalization("en")
        settings.saveAppToken("tok")
        settings.saveUserId(42)
        assertEquals(listOf(true, "en", "tok", 42), listOf(settings.readAppEntry().first(),
            settings.readAppLocalization().first(), settings.readAppToken().first(), settings.readUserId().first()))

        settings.clearAppToken()
        // After the token is cleared it reads as an empty string, while the user id remains 42.
        assertEquals("" to 42, settings.readAppToken().first() to settings.readUserId().first())
        settings.clearUserId()
        // A cleared user id reads as 0; the flag and the language saved earlier are unchanged.
        assertEquals(listOf(0, true, "en"), listOf(settings.readUserId().first(), settings.readAppEntry().first(),
            settings.readAppLocalization().first()))
    }
}
