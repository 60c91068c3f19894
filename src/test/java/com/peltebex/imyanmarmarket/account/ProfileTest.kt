/*
 * Exercises the profile screen for the signed-in user and for another user: header and counts,
 * posts that open their detail, the information tab's links, avatar and cover uploads, and
 * deleting one's own avatar. Data that belongs to the signed-in account is seeded in the lambda
 * given to toAccount, which receives the account's id. The profile is reached through
 * layout_summary, or through a post's seller row for another user. pickAndUpload replays a
 * photo-picker result and confirms the upload dialog. Count labels are built from the app's own
 * string resources, so the checks follow its wording.
 */
package com.peltebex.imyanmarmarket.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peltebex.imyanmarmarket.AppDriver
import com.peltebex.imyanmarmarket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val AppDriver.args get() = nav.currentBackStackEntry!!.arguments!!
    /**
     * Formats the string resource with the count, giving the same text the app shows for that
     * number.
     */
    private fun AppDriver.text(id: Int, count: Int) = activity.getString(id, count)

    @Test fun ownProfileShowsNameCountsPostsThatOpenTheirDetailAndInformationThatOpensItsApps() = AppDriver().use { app ->
        var bike = 0
        // The lambda receives the new account's id, so profile fields and posts can be attached to
        // that user on the server.
        app.toAccount { id ->
            app.server.users.first { it["id"].asInt == id }["profile"].asJsonObject.apply {
                addProperty("address", "Yangon"); addProperty("website", "https://aye.example")
            }
            app.server.addPost("buy", "Need a car", 0, id)
            app.server.addPost("buy", "Need a phone", 0, id)
            bike = app.server.addPost("sell", "Old bike", 100, id)["id"].asInt
        }
        app.click(R.id.layout_summary)
        // One sell post and two buy posts give the two count labels, and the sell post is listed
        // by title.
        app.until { app.text(R.string.fmt_s_1, 1) in app.texts() && app.text(R.string.fmt_b_1m, 2) in app.texts() && "Old bike" in app.texts() }
        assertTrue("Aye" in app.texts())
        assertEquals(View.VISIBLE, app.view<View>(R.id.btn_pick_profile_image).visibility)
        // On one's own profile the image picker shows and follow is hidden; another user's profile
        // reverses this.
        assertEquals(View.GONE, app.view<View>(R.id.btn_follow).visibility)
        app.clickText("Information")
        app.until { "Yangon" in app.texts() && "https://aye.example" in app.texts() }
        app.clickText("0911")
        // Tapping the phone number starts an activity with a tel: URI, which Robolectric records
        // as the next started activity.
        assertEquals("tel:0911", shadowOf(app.activity).nextStartedActivity.dataString)
        app.clickText("Posts")
        app.clickText("Old bike")
        assertEquals(R.id.sellDetailFragment, app.destination)
        assertEquals(bike, app.args.getInt("argSellPostId"))
    }

    @Test fun anotherUsersProfileFromTheSellersNameShowsTheirHeaderAndPosts() = AppDriver().use { app ->
        val seller = app.server.addUser("Mya", "mya@example.com", "0933", "secret")["id"].asInt
        app.server.addPost("sell", "Phone", 500, seller)
        app.server.addPost("buy", "Need a bike", 0, seller)
        app.toAccount()
        // Switches to the home tab to reach the seller's post from there.
        app.view<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.homeFragment
        app.until { "Phone" in app.texts() }
        app.clickText("Phone")
        // The ?. and == true treat a seller row that is not there yet the same as a hidden one
        // while the detail loads.
        app.until { app.view<View>(R.id.ll_seller_sell_detail)?.isShown == true }
        app.click(R.id.ll_seller_sell_detail)
        assertEquals(R.id.profileFragment, app.destination)
        // The seller has one sell post and one buy post, so the expected labels use count 1 with
        // fmt_s_1 and fmt_b_1.
        app.until { app.text(R.string.fmt_s_1, 1) in app.texts() && app.text(R.string.fmt_b_1, 1) in app.texts() && "Need a bike" in app.texts() }
        assertTrue("Mya" in app.texts())
        assertEquals(View.VISIBLE, app.view<View>(R.id.btn_follow).visibility)
        assertEquals(View.GONE, app.view<View>(R.id.btn_pick_profile_image).visibility)
    }

    @Test fun anotherUsersCoverFullScreenOffersNoDelete() = AppDriver().use { app ->
        val seller = app.server.addUser("Mya", "mya@example.com", "0933", "secret")["id"].asInt
        app.server.addPost("sell", "Phone", 500, seller)
        val id = app.toAccount { id -> app.server.users.first { it["id"].asInt == id }["profile"].asJsonObject.addProperty("medium_img_url", "${app.server.url}photos/1") }
        // Waits until the activity's AccountViewModel holds the signed-in user's own profile
        // before opening another user's cover.
        app.until { androidx.lifecycle.ViewModelProvider(app.activity)[AccountViewModel::class.java].profileState.value.profile?.id == id }
        app.view<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.homeFragment
        app.until { "Phone" in app.texts() }
        app.clickText("Phone")
        app.until { app.view<View>(R.id.ll_seller_sell_detail)?.isShown == true }
        app.click(R.id.ll_seller_sell_detail)
        app.until { "Mya" in app.texts() }
        app.click(R.id.iv_cover)
        assertEquals(R.id.viewProfileImageFragment, app.destination)
        app.idle()
        // Another user's image viewer hides the manage row, so there is no delete.
        assertFalse(app.view<View>(R.id.ll_view_image_manage).isShown)
    }

    @Test fun thePostCountsStayAfterAnAvatarUpload() = AppDriver().use { app ->
        val id = app.toAccount { id ->
            app.server.addPost("sell", "Old bike", 100, id)
            app.server.addPost("buy", "Need a car", 0, id)
            app.server.addPost("buy", "Need a phone", 0, id)
        }
        app.click(R.id.layout_summary)
        app.until { app.text(R.string.fmt_s_1, 1) in app.texts() && app.text(R.string.fmt_b_1m, 2) in app.texts() }
        app.pickAndUpload(R.id.btn_pick_profile_image, "avatar.jpg")
        app.until { ShadowToast.getTextOfLatestToast() == "Profile Image updated successfully" }
        // Lets the work still queued after the success toast finish before the counts are read
        // again.
        app.idle()
        assertTrue(app.text(R.string.fmt_s_1, 1) in app.texts() && app.text(R.string.fmt_b_1m, 2) in app.texts())
        // The local database's profile row must also keep one sell post and two buy posts.
        assertEquals(1 to 2, io { dao.getProfileVO(id) }!!.let { it.userSellPostsCount to it.userBuyPostsCount })
    }

    /** Taps [button], answers the picker as Android's photo picker does with a JPEG made here, and confirms the upload. */
    private fun AppDriver.pickAndUpload(button: Int, name: String) {
        click(button)
        // Writes an 8 by 8 JPEG into the cache directory for the picker to return.
        val file = File(activity.cacheDir, name).apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        // Answers the intent the tap started with RESULT_OK and the file's URI.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test fun changingTheAvatarAndCoverUploadsThePickedImageWhichThenShowsAndAFailedUploadSaysWhy() = AppDriver().use { app ->
        val id = app.toAccount()
        val profile = app.server.users.first { it["id"].asInt == id }["profile"].asJsonObject
        // Reads the profile from whatever screen is current, so it is only valid while
        // ProfileFragment stays on top.
        fun state() = (app.screen as ProfileFragment).accountViewModel.profileState.value.profile
        app.click(R.id.layout_summary)
        app.pickAndUpload(R.id.btn_pick_profile_image, "avatar.jpg")
        // The ?. and == false cover both a missing key and a JSON null, so the wait holds only
        // once the server stores a URL and the screen's state shows that same URL.
        app.until { profile["thumbnail_img_url"]?.isJsonNull == false && state()?.thumbnailImgUrl == profile["thumbnail_img_url"].asString }
        assertEquals("Profile Image updated successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, app.view<View>(R.id.cpi_profile_image).visibility)
        app.pickAndUpload(R.id.btn_pick_cover_image, "cover.jpg")
        app.until { profile["thumbnail_cover_url"]?.isJsonNull == false && state()?.thumbnailCoverUrl == profile["thumbnail_cover_url"].asString }
        assertEquals("Profile Cover Image updated successfully", ShadowToast.getTextOfLatestToast())
        // Every photo the server stored has bytes, so the uploads carried the file.
        assertTrue(app.server.photos.values.all { it.isNotEmpty() })
        // With imageError set, the next upload is rejected, and the toast must repeat the server's
        // message exactly.
        app.server.imageError = "The cover img must be an image."
        app.pickAndUpload(R.id.btn_pick_cover_image, "cover2.jpg")
        app.until { ShadowToast.getTextOfLatestToast() == "The cover img must be an image." }
    }

    @Test fun tappingOnesOwnAvatarShowsItFullScreenWhereItCanBeDeletedAfterConfirming() = AppDriver().use { app ->
        var profile = com.google.gson.JsonObject()
        app.toAccount { id -> profile = app.server.users.first { it["id"].asInt == id }["profile"].asJsonObject.apply { addProperty("medium_img_url", "${app.server.url}photos/1") } }
        app.click(R.id.layout_summary)
        app.until { (app.screen as ProfileFragment).accountViewModel.profileState.value.profile?.mediumImgUrl != null }
        app.click(R.id.iv_profile)
        assertEquals(R.id.viewProfileImageFragment, app.destination)
        app.until { app.view<View>(R.id.ll_view_image_manage)?.visibility == View.VISIBLE }
        app.click(R.id.ll_view_image_manage)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        // Deleting sets medium_img_url to JSON null on the server and navigates back to the
        // profile.
        app.until { profile["medium_img_url"].isJsonNull && app.destination == R.id.profileFragment }
    }
}
