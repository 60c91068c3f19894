/*
 * Drives the chat features through an AppDriver, its fake server and a fake TalkJS service. Data
 * messages go straight into the Firebase messaging service, and the tests read the shadow
 * notification manager; tapping a notification relaunches the app with its saved intent. Chat
 * screens load a local page that reads its options from a JavaScript bridge named app, which
 * pageOptions parses once the page has loaded. The page's file inputs go through the web view's
 * chrome client. Other tests check the chat flags on the Sell, Buy and Account tabs and the
 * dialogs for denied camera access and a failed page load.
 */
package com.peltebex.imyanmarmarket.chat

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.peltebex.imyanmarmarket.AppDriver
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.chat.data.notification.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.webkit.WebView
import android.webkit.WebChromeClient
import android.app.Activity
import android.content.Intent
import android.net.Uri
import util.AuthAction
import app.chat.bridge.ChatJsBridge
import app.chat.bridge.ChatImagePickerActivity
import java.io.File
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Test
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.Manifest
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.provider.Settings
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * A getter, so each read returns the notifications posted so far.
     */
    private val notifications get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    /** Delivers a TalkJS data message as FCM does. */
    private fun push(conversation: String, text: String, welcome: String? = null) =
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            // The text is inserted unescaped, so it must not hold quotes. A null welcome writes a
            // JSON null; a value is quoted, so Welcome! gives a welcomeMessage of "Welcome!".
            putString("talkjs", """{"body":"$text","sender":{"id":"7","name":"Aye","welcomeMessage":${welcome?.let { "\"$it\"" }}},
                "message":{"conversationId":"$conversation","text":"$text","type":"UserMessage"}}""")
        }))

    @Test fun aChatMessageIsNotifiedAndItsTapOpensTheChatBoxForASignedInUser() = AppDriver().use { app ->
        app.signIn(app.server.addUser("Ko", "ko@example.com", "0922", "secret")["id"].asInt)
        // The open conversation and the welcome message are not notified.
        RuntimeEnvironment.getApplication().getSharedPreferences("chat", Context.MODE_PRIVATE).edit().putString("conversationId", "c1").commit()
        push("c1", "Hi")
        push("c2", "Welcome!", welcome = "Welcome!")
        assertEquals(0, notifications.size)
        push("c2", "Is it sold?")
        // Only the third push is notified, on channel TalkJS_ID with the message text as its
        // content.
        val note = notifications.single()
        assertEquals("TalkJS_ID", note.channelId)
        assertEquals("Is it sold?", shadowOf(note).contentText)
        // The tap starts the app cold with the link; it waits for the stored session.
        app.launch(shadowOf(note.contentIntent).savedIntent)
        app.until { app.nav.currentDestination?.id == R.id.chatBoxFragment }
        val args = app.nav.currentBackStackEntry!!.arguments!!
        // The chat box gets the conversation id and the sender's name from the message.
        assertEquals("c2" to "Aye", args.getString("conversationId") to args.getString("name"))
        val options = app.pageOptions()
        // The page is set up as a chat box for that conversation and the signed-in user.
        assertEquals("chatbox" to "c2", options["uiType"].asString to options["conversationId"].asString)
        assertEquals("Ko", options["currentUser"].asJsonObject["name"].asString)
    }

    @Test fun aChatWithASellerShowsThemAttachesAFileAndAGalleryImageAndADeniedCameraOffersTheSettings() = AppDriver().use { app ->
        app.signIn(app.server.addUser("Ko", "ko@example.com", "0922", "secret")["id"].asInt)
        val seller = app.server.addUser("Aye", "aye@example.com", "0911", "secret")
        // Notifications were allowed before (Home asks for them otherwise, and that request would stay open).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.toHome()
        // The seller's whole JSON text is passed as the link's third part; the chat page then
        // names the seller as partner.
        app.nav.navigate(Uri.parse(AuthAction.buildDeepLinkUrl("", "", seller.toString())))
        app.idle()
        val partner = app.pageOptions()["chatWith"].asJsonObject
        assertEquals(seller["id"].asString to "Aye", partner["id"].asString to partner["name"].asString)
        // The page's file input opens the system chooser; the chosen file goes back to the page.
        val web = app.view<WebView>(R.id.web_view)
        var chosen: List<Uri>? = null
        // Calls the page's file chooser as the web view would. The callback stores the returned
        // uris, or null when nothing comes back, and the accept type and capture flag decide the
        // route.
        fun choose(capture: Boolean, accept: String = "*/*") = shadowOf(web).webChromeClient!!.onShowFileChooser(web, { chosen = it?.toList() }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf(accept)
            override fun isCaptureEnabled() = capture
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        })
        // A plain file input starts GET_CONTENT, and the returned uri reaches the callback
        // unchanged.
        choose(capture = false)
        val request = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(app.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/1")))
        assertEquals(listOf(Uri.parse("content://files/1")), chosen)
        // An image input opens the chat's gallery picker, which opens the gallery; the picked image
        // reaches the page as a file:// uri of a file in the app's cache.
        choose(capture = false, accept = "image/*")
        val picker = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(ChatImagePickerActivity::class.java.name, picker.intent.component?.className)
        // The picker activity is built by hand from the started intent, since the test only
        // records starts.
        val gallery = Robolectric.buildActivity(ChatImagePickerActivity::class.java, picker.intent).setup().get()
        val pick = shadowOf(gallery).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK to "image/*", pick.intent.action to pick.intent.type)
        val image = "the picked image".toByteArray()
        val picked = Uri.parse("content://gallery/images/7")
        shadowOf(app.activity.contentResolver).registerInputStream(picked, image.inputStream())
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertTrue(gallery.isFinishing)
        // The picker's result code and intent are handed back to the main activity by hand.
        shadowOf(app.activity).receiveResult(picker.intent, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)
        // The page gets a file uri for a copy in the cache folder that holds the picked bytes.
        assertEquals("file", chosen!!.single().scheme)
        val file = File(chosen!!.single().path!!)
        assertEquals(app.activity.cacheDir.path, file.parent)
        assertTrue(image.contentEquals(file.readBytes()))
        // The camera asks for its permission; denied, the page gets nothing and a dialog offers the app's settings.
        choose(capture = true)
        val asked = shadowOf(app.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        app.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        app.idle()
        // When the permission is denied, the callback gets null and an alert titled with the
        // permission-denied text appears.
        assertEquals(null, chosen)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.activity.getString(R.string.permission_denied_message), shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
        // The positive button opens the app's details settings. The sequence reads started
        // activities until it finds that one or runs out.
        assertTrue(generateSequence { shadowOf(app.activity).nextStartedActivity }.any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS })
        // Granted, the camera writes to a content:// uri of the app's file provider, which then goes to the page.
        // As on a device, the public DCIM folder lies in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath())
        choose(capture = true)
        val granted = shadowOf(app.activity).lastRequestedPermission
        app.activity.onRequestPermissionsResult(granted.requestCode, granted.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        app.idle()
        // With the permission granted, the started requests include an image capture aimed at a
        // file provider uri.
        val camera = generateSequence { shadowOf(app.activity).nextStartedActivityForResult }.first { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content" to "com.peltebex.imyanmarmarket.fileprovider", output.scheme to output.authority)
        // The camera returns an empty intent, yet the page gets the output uri, because the image
        // is written to that uri.
        shadowOf(app.activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        assertEquals(listOf(output), chosen)
    }

    @Test fun aChatFromASellersProfileHasTheSellerAsPartner() = AppDriver().use { app ->
        val buyer = app.server.addUser("Ko", "ko@example.com", "0922", "secret")["id"].asInt
        val seller = app.server.addUser("Aye", "aye@example.com", "0911", "secret")
        app.server.addPost("sell", "Phone", 500, seller["id"].asInt)
        app.signIn(buyer, app.server.issueToken(buyer))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.toHome()
        // Sell detail, the seller, their profile, Chat.
        app.until { "Phone" in app.texts() }
        // Clicks through the sell post to the seller's profile, whose btn_follow button opens the
        // chat box.
        app.clickText("Phone")
        app.until { app.view<View>(R.id.ll_seller_sell_detail)?.isShown == true }
        app.click(R.id.ll_seller_sell_detail)
        app.click(R.id.btn_follow)
        assertEquals(R.id.chatBoxFragment, app.nav.currentDestination?.id)
        val partner = app.pageOptions()["chatWith"].asJsonObject
        assertEquals(seller["id"].asString to "Aye", partner["id"].asString to partner["name"].asString)
    }

    @Test fun aNotificationTapTakesAGuestToLogin() = AppDriver().use { app ->
        push("c1", "Hi")
        push("c2", "Is it sold?")
        // The tap intent carries the conversation in its deepLinkUrl extra.
        assertTrue("c2" in shadowOf(notifications.single().contentIntent).savedIntent.getStringExtra("deepLinkUrl")!!)
        app.launch(shadowOf(notifications.single().contentIntent).savedIntent)
        // With no stored session, the link lands on login.
        app.until { app.nav.currentDestination?.id == R.id.loginFragment }
    }

    @Test fun atStartASignedInUsersPushTokenReachesTheChatServiceAndTheirChatFlagsLoad() = AppDriver().use { app ->
        val id = app.server.addUser("Ko", "ko@example.com", "0922", "secret")["id"].asInt
        app.signIn(id)
        // Gives the app TOKEN as its push token.
        app.fcmToken(TOKEN)
        app.toHome()
        // The token is registered on the user's chat record under fcm: followed by the token.
        app.until { app.talkJs.users["$id"]?.getAsJsonObject("pushTokens")?.has("fcm:$TOKEN") == true }
        // The activity's chat flags (read by Sell, Buy, Account): online, and the chat user looked up.
        assertEquals(true, app.activity.chatViewModel.isOnline.value)
        // The chat user is looked up by id, and the refresh flag settles to false.
        app.until { "$id" in app.talkJs.lookups && !app.activity.chatViewModel.isRefreshing.value }
    }

    @Test fun aConversationWithUnreadMessagesShowsTheChatFlagOnTheSellBuyAndAccountTabs() = AppDriver().use { app ->
        val id = app.server.addUser("Ko", "ko@example.com", "0922", "secret")["id"].asInt
        // The signed-in user is flagged true in this conversation, and member 7 is flagged false.
        app.talkJs.addConversation("c1", mapOf("$id" to true, "7" to false))
        app.signIn(id)
        app.toHome()
        app.view<BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.sellFragment
        app.idle()
        val chatIcon = app.view<ImageView>(R.id.iv_chat_toggle)
        // Sell's chat toggle switches on from the lookup, and only the signed-in user is looked
        // up.
        app.until { shadowOf(chatIcon.drawable).createdFromResId == R.drawable.ic_toggle_on }
        assertEquals(setOf("$id"), app.talkJs.lookups.toSet())
        // Buy's chat icon reads the same flag through its own collector.
        app.view<BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.buyFragment
        app.idle()
        val buyIcon = app.screen.requireView().findViewById<ImageView>(R.id.button_back)
        // Checked at once, without waiting for the collector.
        assertEquals(R.drawable.baseline_period_log, shadowOf(buyIcon.drawable).createdFromResId)
        // Account's chats row shows it as its check icon.
        app.view<BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.accountFragment
        app.idle()
        // Depth-first search for the first text view reading Chats; its parent row holds the check
        // icon.
        fun find(v: View): View? = if (v is TextView && v.text == "Chats") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val check = (find(app.activity.window.decorView)!!.parent as View).findViewById<ImageView>(R.id.btn_account_item_check)
        app.until { shadowOf(check.drawable)?.createdFromResId == R.drawable.ic_check_filled }
    }

    @Test fun theHomeChatIconOpensTheInboxPageWithTheSignedInUsersOptionsAndCloseGoesBack() = AppDriver().use { app ->
        val id = app.server.addUser("Ko", "ko@example.com", "0922", "secret")["id"].asInt
        app.signIn(id)
        app.fcmToken(TOKEN)
        app.toHome()
        app.click(R.id.home_message)
        assertEquals(R.id.chatListFragment, app.nav.currentDestination?.id)
        val options = app.pageOptions()
        assertEquals("inbox", options["uiType"].asString)
        assertEquals("$id", options["currentUser"].asJsonObject["id"].asString)
        assertEquals(TOKEN, options["pushIdFCM"].asString)
        // The identity signature: the user id signed with the TalkJS secret key.
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(app.talkJs.secret.toByteArray(), "HmacSHA256")) }
        assertEquals(mac.doFinal("$id".toByteArray()).joinToString("") { "%02x".format(it) }, options["signature"].asString)
        // The bundled page asks the bridge for these options.
        assertTrue(app.activity.assets.open("index.html").reader().readText().contains("app.getChatOption()"))
        val page = shadowOf(app.view<WebView>(R.id.web_view))
        app.click(R.id.btn_close)
        // Close first tells the page to destroy its inbox, then returns Home.
        assertEquals("javascript:destroyInbox()", page.lastLoadedUrl)
        assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)
    }

    @Test fun aChatPageThatCannotLoadOffersRetryAndBack() = AppDriver().use { app ->
        app.signIn(app.server.addUser("Ko", "ko@example.com", "0922", "secret")["id"].asInt)
        app.fcmToken(TOKEN)
        app.toHome()
        app.click(R.id.home_message)
        app.pageOptions()
        val page = shadowOf(app.view<WebView>(R.id.web_view))
        // The bridge object the page calls, registered on the web view as app.
        val bridge = page.getJavascriptInterface("app") as ChatJsBridge
        // The page's chat script failed to load: the dialog offers to load it again or leave.
        fun failed(): AlertDialog { bridge.onLoadFailed(); app.idle(); return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog }
        failed().apply { assertEquals("Please open VPN. Could not load chat.", shadowOf(this).message) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
        // Retry reloads the page once and stays on the chat list; the negative button leaves for
        // Home.
        assertEquals(1 to R.id.chatListFragment, page.reloadInvocations to app.nav.currentDestination?.id)
        failed().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        app.idle()
        assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)
    }

    /** The options the chat page gets from the bridge, once the page is loaded. */
    private fun AppDriver.pageOptions(): JsonObject {
        // Waits for the local page to load before asking the bridge, whose answer is JSON text.
        val web = shadowOf(view<WebView>(R.id.web_view))
        until { web.lastLoadedUrl == "file:///android_asset/index.html" }
        return JsonParser.parseString((web.getJavascriptInterface("app") as ChatJsBridge).getChatOption()).asJsonObject
    }

    private companion object {
        /**
         * Push token given to the app and expected back in the page options and the chat service's
         * records.
         */
        const val TOKEN = "d1:APA91bHtestDeviceToken0001"
    }
}
