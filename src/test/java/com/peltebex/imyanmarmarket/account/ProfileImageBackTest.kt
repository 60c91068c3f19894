/*
 * Checks that the close button on the full-screen profile image returns to the profile. The
 * account gets a medium image URL on the server inside toAccount, and the avatar is tapped only
 * once ProfileFragment's view model holds that URL.
 */
package com.peltebex.imyanmarmarket.account

import app.ui.binding.HeaderBinding
import com.peltebex.imyanmarmarket.AppDriver
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.ViewProfileImageFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileImageBackTest {
    @Test fun theFullScreenImagesBackButtonReturnsToTheProfile() = AppDriver().use { app ->
        app.toAccount { id -> app.server.users.first { it["id"].asInt == id }["profile"].asJsonObject.addProperty("medium_img_url", "${app.server.url}photos/1") }
        app.click(R.id.layout_summary)
        // The avatar tap opens the full-screen viewer only after this URL has loaded.
        app.until { (app.screen as ProfileFragment).accountViewModel.profileState.value.profile?.mediumImgUrl != null }
        app.click(R.id.iv_profile)
        assertEquals(R.id.viewProfileImageFragment, app.destination)
        ((app.screen as ViewProfileImageFragment).b!!.first as HeaderBinding).closeButton.performClick()
        app.idle()
        assertEquals(R.id.profileFragment, app.destination)
    }
}
