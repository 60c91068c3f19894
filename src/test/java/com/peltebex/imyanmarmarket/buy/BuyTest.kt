/*
 * Drives the Buy tab through an AppDriver against its fake server. Tests add posts, users and
 * comments on the server, then click through the list, dialogs, popups and navigation, and check
 * both the screen and the server's stored records. Small AppDriver extensions find the list, read
 * post descriptions from the adapter, open the tab or a post's detail, type into forms and answer
 * the photo picker. Tests wait with until for asynchronous loads and with idle for posted work.
 * Guests are sent to login with the calling screen's name, while signed-in users reach the create,
 * edit, comment and chat screens.
 */
package com.peltebex.imyanmarmarket.buy

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peltebex.imyanmarmarket.AppDriver
import com.peltebex.imyanmarmarket.R
import buy.presentation.adapter.PostAdapter
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BuyTest {
    /**
     * Id of the navigation destination now shown, or null before the graph has one.
     */
    private val AppDriver.destination get() = nav.currentDestination?.id
    /**
     * Arguments of the top back-stack entry; the non-null asserts make a test fail at once when
     * that screen got no arguments.
     */
    private val AppDriver.args get() = nav.currentBackStackEntry!!.arguments!!
    private fun AppDriver.list() = view<RecyclerView>(R.id.listView)
    /**
     * Post descriptions in adapter order, read from the adapter's snapshot rather than from views;
     * each item is cast to PostVO, so any other item type makes the cast throw.
     */
    private fun AppDriver.titles() = (list().adapter as PostAdapter).snapshot().map { (it as PostVO).description }

    /** The Buy tab's toolbar and pager (its chat button is the toolbar's one button). */
    private fun AppDriver.tab() = (screen as com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyFragment).binding

    /**
     * Reaches Home first, then switches the bottom navigation to Buy and idles so the tab's
     * fragment exists before the caller looks for its views.
     */
    private fun AppDriver.toBuyTab() {
        toHome()
        view<BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.buyFragment
        idle()
    }

    @Test fun theBuyTabListsPostsSortsThemRefreshesAndShowsItsToolbar() = AppDriver().use { app ->
        val aye = app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt
        // Two buy posts and one sell post, so the Buy list must hold only the two buy posts.
        app.server.addPost("buy", "Need a bike", 0, aye)
        app.server.addPost("buy", "Need a phone", 0, aye).addProperty("views", 9)
        app.server.addPost("sell", "Old car", 5_000_000, aye)
        app.toBuyTab()
        app.until { app.list().adapter?.itemCount == 2 }
        // The phone post, added after the bike, is listed first.
        assertEquals(listOf("Need a phone", "Need a bike"), app.titles())
        assertTrue("Aye" in app.texts(app.list()))
        // Sort by views, then by time again.
        app.server.addPost("buy", "Need a bag", 0, aye).addProperty("views", 20)
        // The bottom bar opens the sort dialog; checking its views box re-sorts the list from the
        // server.
        app.click(R.id.bottomLayout)
        ShadowDialog.getLatestDialog().findViewById<CheckBox>(R.id.cb_sort_views).isChecked = true
        // By views: bag 20, phone 9, bike 0.
        app.until { app.titles() == listOf("Need a bag", "Need a phone", "Need a bike") }
        assertTrue(app.texts().contains("Sorted by views"))
        // Pull to refresh loads by time.
        app.server.addPost("buy", "Need a desk", 0, aye)
        // The pull-to-refresh layout is the list's third ancestor; a layout change that moves it
        // makes this cast fail.
        app.pullToRefresh(app.view<View>(R.id.listView).parent.parent.parent as SwipeRefreshLayout)
        // The desk, added last with no views, leads after the refresh, which switches the sort
        // back to time.
        app.until { app.titles().firstOrNull() == "Need a desk" }
        assertTrue(app.texts().contains("Sorted by time"))
        // Item → detail with its ids.
        app.list().scrollToPosition(0)
        app.until { app.list().findViewHolderForAdapterPosition(0) != null }
        app.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.idle()
        assertEquals(R.id.buyDetailFragment, app.destination)
        // The detail gets the post author's id as argBuyPostUserId.
        assertEquals(aye, app.args.getInt("argBuyPostUserId"))
    }

    @Test fun anEmptyListSaysSoAndAGuestIsAskedToSignInToPostOrChat() = AppDriver().use { app ->
        app.toBuyTab()
        // With no buy posts on the server, the message view becomes visible instead of rows.
        app.until { app.view<View>(R.id.messageView).visibility == View.VISIBLE }
        assertTrue("No buy posts yet" in app.texts())
        app.tab().searchInput.performClick()
        app.idle()
        assertEquals(R.id.searchFragment, app.destination)
        // Search learns which screen opened it through argScreenType.
        assertEquals("BuyFragment", app.args.getString("argScreenType"))
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        // Both the create button and the toolbar's chat button ask a guest to sign in. Each pass
        // confirms the dialog, checks that login got BuyFragment as its caller, and goes back so
        // the next pass starts on the Buy tab again.
        for (button in listOf(R.id.fab_bnv, R.id.button_back)) {
            app.click(button)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
            app.idle()
            assertEquals(R.id.loginFragment, app.destination)
            assertEquals("BuyFragment", app.args.getString("argScreenType"))
            app.activity.onBackPressedDispatcher.onBackPressed()
            app.idle()
        }
    }

    @Test fun aSignedInUserGetsTheCreateSheetAndTheChat() = AppDriver().use { app ->
        app.signIn(app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt)
        app.toBuyTab()
        // For a signed-in user the create button opens a sheet instead of the sign-in dialog; its
        // buy entry opens the create form in CreatePost mode.
        app.click(R.id.fab_bnv)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_create_buy_post).performClick()
        app.idle()
        assertEquals(R.id.createBuyPostFragment, app.destination)
        assertEquals("CreatePost", app.args.getString("argCreateScreenType"))
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        // Once back on the tab, the chat button goes straight to the chat list, with no sign-in
        // dialog.
        app.click(R.id.button_back)
        assertEquals(R.id.chatListFragment, app.destination)
    }

    private fun AppDriver.signInAs(name: String): Int {
        val id = server.addUser(name, "$name@example.com", "09$name", "secret")["id"].asInt
        signIn(id, server.issueToken(id))
        return id
    }

    /** From the Buy tab, opens its first post. */
    private fun AppDriver.toDetail() {
        toBuyTab()
        // The first row must be bound before it can be clicked, and the list loads asynchronously.
        until { list().findViewHolderForAdapterPosition(0) != null }
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The detail's root may not exist yet, hence the nullable lookup inside the wait.
        until { activity.findViewById<View?>(R.id.cdl_buy_detail)?.visibility == View.VISIBLE }
    }

    @Test fun theDetailShowsThePostCountsAViewSharesAndOpensTheAuthor() = AppDriver().use { app ->
        val aye = app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt
        // 1500 views should read 1.5K on the detail.
        val post = app.server.addPost("buy", "Need a bike", 0, aye).apply { addProperty("views", 1500) }
        app.server.addComment(post["id"].asInt, aye, "Any colour")
        app.signInAs("Mya")
        app.toDetail()
        // The count 1 comes from the single comment added above.
        assertTrue(app.texts().containsAll(listOf("Aye", "Posted Jan 1, 2026", "Need a bike", "1", "1.5K")))
        // Opening the detail records a view on the server, so 1500 becomes 1501.
        app.until { app.server.post(post["id"].asInt)!!["views"].asInt == 1501 }
        app.click(R.id.btn_share_buy_detail)
        // Share starts a chooser; the text of the wrapped intent is the server url, then buys/ and
        // the post id.
        val share = org.robolectric.Shadows.shadowOf(app.activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, share.action)
        assertEquals("${app.server.url}buys/${post["id"].asInt}", share.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_TEXT))
        // Tapping the author's name opens their profile as other, since the signed-in user Mya is
        // not the author Aye.
        app.click(R.id.tv_name_buy_detail)
        assertEquals(R.id.profileFragment, app.destination)
        assertEquals(aye, app.args.getInt("argUserId"))
        assertEquals("other", app.args.getString("argUserType"))
    }

    @Test fun theFavouriteButtonSavesThePostAndSaysSo() = AppDriver().use { app ->
        val post = app.server.addPost("buy", "Need a bike", 0, app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt)
        app.signInAs("Mya")
        app.toDetail()
        app.click(R.id.btn_favourite)
        // Passes only once the server holds exactly one favourite and that favourite points at
        // this post.
        app.until { app.server.favourites.singleOrNull()?.get("post_id")?.asInt == post["id"].asInt }
        app.until { "The post is in your favourites." in app.dialogTexts() }
    }

    private fun AppDriver.comments() = view<RecyclerView>(R.id.rv_comments)
    /**
     * Waits until an attached row shows the text, then returns the first such row; only rows the
     * list has laid out as children are searched.
     */
    private fun AppDriver.commentRow(text: String): View {
        until { comments().children().any { text in texts(it) } }
        return comments().children().first { text in texts(it) }
    }
    /**
     * The list's attached child views, in child order.
     */
    private fun RecyclerView.children() = (0 until childCount).map { getChildAt(it) }
    private fun AppDriver.type(text: String) {
        // Idling after setting the text lets the box's listeners run before the next step.
        view<android.widget.EditText>(R.id.et_write_comment_buy_detail).setText(text)
        idle()
    }

    /** Answers the photo picker as Android's would: the picked image's content uri, its name and type. */
    private fun AppDriver.pickPhoto() {
        // The picked image's bytes, later compared with what the server received.
        val file = java.io.File.createTempFile("pick", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }
        val uri = android.net.Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/1000")
        // Reads of the content uri now return this file's bytes.
        org.robolectric.Shadows.shadowOf(activity.contentResolver).registerInputStream(uri, file.inputStream())
        // Registers IMG_1000.jpg as the name answered for this uri.
        com.peltebex.imyanmarmarket.answerPicks(mapOf(uri to "IMG_1000.jpg"))
        // Granted before the click, so the permission check passes and the picker request starts
        // at once.
        org.robolectric.Shadows.shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        click(R.id.btn_add_comment_photo)
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        // The request the attach button started; the result returned to it carries the uri as its
        // data, as a picker's would.
        val request = shadow.nextStartedActivityForResult
        shadow.receiveResult(request.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri))
        idle()
    }

    private fun AppDriver.popupItem(id: Int) {
        // Clicks an item in the most recently shown popup window, then idles.
        org.robolectric.Shadows.shadowOf(activity.application).latestPopupWindow.contentView.findViewById<View>(id).performClick()
        idle()
    }

    @Test fun commentsWithAPhotoAndRepliesArePostedListedAndTheirPhotoOpens() = AppDriver().use { app ->
        val aye = app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt
        val postId = app.server.addPost("buy", "Need a bike", 0, aye)["id"].asInt
        val mya = app.signInAs("Mya")
        app.toDetail()
        app.type("Red one?")
        app.pickPhoto()
        assertEquals(View.VISIBLE, app.view<View>(R.id.cl_comment_photo).visibility)
        app.click(R.id.btn_send_comment)
        // Sending posts the text, the photo and the ids to the server as one comment.
        app.until { app.server.comments.size == 1 }
        val comment = app.server.comments[0]
        assertEquals(listOf("Red one?", postId, mya), listOf(comment["description"].asString, comment["buy_id"].asInt, comment["user_id"].asInt))
        // The uploaded photo matches the registered file byte for byte, and it is the only photo
        // stored.
        assertArrayEquals(byteArrayOf(-1, -40, -1, -32, 1, 2, 3), app.server.photos.values.single())
        // The photo preview hides once the comment is sent.
        app.until { app.view<View>(R.id.cl_comment_photo).visibility == View.GONE }
        // A reply to it, then the reply shows under the comment.
        app.commentRow("Red one?").findViewById<View>(R.id.tv_reply_btn).performClick()
        app.idle()
        assertEquals(View.VISIBLE, app.view<View>(R.id.ll_replying_to).visibility)
        app.type("Yes, red")
        app.click(R.id.btn_send_comment)
        app.until { app.server.comments.size == 2 }
        // The reply's parent_id links it to the first comment.
        assertEquals(comment["id"].asInt, app.server.comments[1]["parent_id"].asInt)
        // The reply count toggles the replies: the first tap shows the reply under its comment,
        // and the second tap hides it again.
        app.until { app.commentRow("Red one?").findViewById<View>(R.id.tv_reply_count).isShown }
        app.commentRow("Red one?").findViewById<View>(R.id.tv_reply_count).performClick()
        app.until { "Yes, red" in app.texts(app.comments()) }
        app.commentRow("Red one?").findViewById<View>(R.id.tv_reply_count).performClick()
        app.until { "Yes, red" !in app.texts(app.comments()) }
        // Newest first, then all.
        app.server.addComment(postId, aye, "Blue?")
        app.click(R.id.tv_sort_buy_detail)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buy_sort_newest).performClick()
        // Newest first puts Aye's new comment on top, so the first text in the list is its
        // author's name.
        app.until { app.texts(app.comments()).firstOrNull() == "Aye" && "Blue?" in app.texts(app.comments()) }
        // The comment's photo opens full screen.
        app.commentRow("Red one?").findViewById<View>(R.id.iv_user_profile_img).performClick()
        app.idle()
        assertEquals(R.id.viewProfileImageFragment, app.destination)
        assertEquals(comment["medium_img_url"].asString, app.args.getString("argViewImage"))
    }

    @Test fun theReplyBarNamesTheCommentsAuthorAfterItsLabel() = AppDriver().use { app ->
        val aye = app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt
        app.server.addComment(app.server.addPost("buy", "Need a bike", 0, aye)["id"].asInt, aye, "Any colour")
        app.signInAs("Mya")
        app.toDetail()
        app.commentRow("Any colour").findViewById<View>(R.id.tv_reply_btn).performClick()
        app.idle()
        // The bar's label is followed by the comment author's name.
        assertEquals("Replying to Aye", app.view<android.widget.TextView>(R.id.tv_replying_to).text.toString())
    }

    @Test fun anOwnCommentIsEditedLosesItsPhotoAndIsDeletedAfterConfirming() = AppDriver().use { app ->
        val aye = app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt
        val postId = app.server.addPost("buy", "Need a bike", 0, aye)["id"].asInt
        val mya = app.signInAs("Mya")
        app.toDetail()
        // Nothing written: the server's error shows and nothing is kept.
        app.click(R.id.btn_send_comment)
        app.until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "The description field is required." }
        assertTrue(app.server.comments.isEmpty())
        app.type("Red one?")
        app.pickPhoto()
        app.click(R.id.btn_send_comment)
        app.until { app.server.comments.size == 1 && app.server.photos.size == 1 }
        val comment = app.server.comments[0]
        // Edit: the box takes the text, the update is sent, the photo can be removed. (The sent
        // comment's box is emptied 200 ms after its success, so that runs first.)
        app.commentRow("Red one?")
        app.idle()
        // The row's menu button opens a popup; Edit fills the box with the comment's text.
        app.commentRow("Red one?").findViewById<View>(R.id.btn_comment_image).performClick()
        app.popupItem(R.id.tv_edit)
        app.until { app.view<android.widget.EditText>(R.id.et_write_comment_buy_detail).text.toString() == "Red one?" }
        app.type("Blue one?")
        app.click(R.id.btn_send_comment)
        // The test holds the server's stored comment object, so this waits for the update to
        // change it in place; an edit also sets updated_status to 1.
        app.until { comment["description"].asString == "Blue one?" }
        assertEquals(1, comment["updated_status"].asInt)
        // Dismisses the latest dialog before the row's menu is used again.
        ShadowDialog.getLatestDialog().dismiss()
        app.commentRow("Blue one?").findViewById<View>(R.id.btn_comment_image).performClick()
        app.popupItem(R.id.tv_edit)
        // Removing the photo asks first; confirming clears the comment's thumbnail url on the
        // server.
        app.click(R.id.btn_remove_comment_photo)
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        app.until { comment["thumbnail_img_url"].isJsonNull }
        // Delete after confirming.
        app.commentRow("Blue one?").findViewById<View>(R.id.btn_comment_image).performClick()
        // Delete also asks first. After confirming, the comment leaves both the server and the
        // list, and the post's comment count drops to 0.
        app.popupItem(R.id.tv_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        app.until { app.server.comments.isEmpty() }
        app.until { "Blue one?" !in app.texts(app.comments()) }
        assertEquals(0, app.server.post(postId)!!["comments_count"].asInt)
        // The removed object is still held here, so its author can be checked: the signed-in user.
        assertEquals(mya, comment["user_id"].asInt)
    }

    @Test fun aGuestWritingACommentIsAskedToSignIn() = AppDriver().use { app ->
        app.server.addPost("buy", "Need a bike", 0, app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt)
        // With no sign-in, the detail is opened as a guest.
        app.toDetail()
        app.type("Red one?")
        app.click(R.id.btn_send_comment)
        // For a guest, Send opens the sign-in dialog. Confirming goes to login with
        // BuyDetailFragment as caller, and no comment is stored.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        app.idle()
        assertEquals(R.id.loginFragment, app.destination)
        assertEquals("BuyDetailFragment", app.args.getString("argScreenType"))
        assertTrue(app.server.comments.isEmpty())
    }

    /**
     * Texts in the latest dialog's window, or an empty result when no dialog has been shown.
     */
    private fun AppDriver.dialogTexts() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty()

    private fun AppDriver.describe(text: String) {
        // Fills the post form's description, then idles so the form sees the text.
        view<android.widget.EditText>(R.id.et_buy_post_description).setText(text)
        idle()
    }

    @Test fun aBuyPostIsCreatedAndOpensItsDetailAFailureShowsTheErrorAndClosingAsksFirst() = AppDriver().use { app ->
        val mya = app.signInAs("Mya")
        app.toBuyTab()
        app.click(R.id.fab_bnv)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_create_buy_post).performClick()
        app.idle()
        // Nothing written: the server's field error shows.
        app.click(R.id.btn_submit_buy_post)
        app.until { app.view<com.google.android.material.textfield.TextInputLayout>(R.id.til_buy_post_description).error == "The description field is required." }
        assertEquals("Post creation failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Closing with text asks first; staying keeps the form.
        app.describe("Need a bike")
        // Closing with text asks first; the negative button keeps the form open.
        app.click(R.id.btn_close)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_negative).performClick()
        app.idle()
        assertEquals(R.id.createBuyPostFragment, app.destination)
        app.click(R.id.btn_submit_buy_post)
        // The second submit, with text, creates exactly one post of type buy by the signed-in
        // user.
        app.until { app.server.posts.size == 1 }
        val post = app.server.posts[0]
        assertEquals(listOf("buy", "Need a bike", mya), listOf(post["type"].asString, post["description"].asString, post["user_id"].asInt))
        app.until { "Post created" in app.dialogTexts() }
        // Confirming the success dialog opens the new post's detail with its id as argBuyPostId.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        app.until { app.activity.findViewById<View?>(R.id.cdl_buy_detail)?.visibility == View.VISIBLE }
        assertEquals(post["id"].asInt, app.args.getInt("argBuyPostId"))
        assertTrue("Need a bike" in app.texts())
    }

    @Test fun aBuyPostIsEditedAndClosingWithTextAsksBeforeLeaving() = AppDriver().use { app ->
        val mya = app.signInAs("Mya")
        val post = app.server.addPost("buy", "Need a bike", 0, mya)
        app.toHome()
        // The edit form as "my buy posts" opens it (account area).
        app.nav.navigate(R.id.createBuyPostFragment, android.os.Bundle().apply {
            putInt("argBuyPostId", post["id"].asInt); putString("argCreateScreenType", "EditPost") })
        app.idle()
        app.until { app.view<android.widget.EditText>(R.id.et_buy_post_description).text.toString() == "Need a bike" }
        assertTrue(app.texts().containsAll(listOf("Edit post", "Update")))
        app.describe("Need a red bike")
        app.click(R.id.btn_submit_buy_post)
        // Again reads the server's stored object, so the wait passes once the update changes it in
        // place.
        app.until { post["description"].asString == "Need a red bike" }
        app.until { "Post updated" in app.dialogTexts() }
        // The success dialog's negative button returns to Home.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_negative).performClick()
        app.idle()
        assertEquals(R.id.homeFragment, app.destination)
        // Closing with text asks; leaving pops the form.
        app.nav.navigate(R.id.createBuyPostFragment, android.os.Bundle().apply { putString("argCreateScreenType", "CreatePost") })
        app.idle()
        app.describe("Need a desk")
        // Back asks too; its positive button pops the form to Home, and the server still holds
        // only the edited post.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        app.idle()
        assertEquals(R.id.homeFragment, app.destination)
        assertEquals(1, app.server.posts.size)
    }
}
