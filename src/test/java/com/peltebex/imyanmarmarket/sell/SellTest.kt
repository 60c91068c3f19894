/*
 * Covers the Sell tab and the sell post detail under Robolectric: the list's sorting and refresh,
 * the guest and signed-in paths from the tab, and what the detail reaches (phones, copy, share,
 * category, seller, chat, favourites, image viewer and listing links). Posts are added to the test
 * server before the screens load, and each test reads back the server's records, the clipboard,
 * started intents or the navigation state. toDetail builds the scene that most detail tests start
 * from, while list, titles, dots and dialogTexts read what is on screen.
 */
package com.peltebex.imyanmarmarket.sell

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.sell.adapter.SellPostListAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peltebex.imyanmarmarket.AppDriver
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SellTest {
    private val AppDriver.destination get() = nav.currentDestination?.id
    private val AppDriver.args get() = nav.currentBackStackEntry!!.arguments!!
    /**
     * Null until the list view and its adapter exist, so until { list()?.itemCount } can wait
     * through loading.
     */
    private fun AppDriver.list() = activity.findViewById<RecyclerView?>(R.id.rv_sell_list)?.adapter as SellPostListAdapter?
    private fun AppDriver.titles() = list()!!.snapshot().map { (it as PostVO).title }

    private fun AppDriver.toSellTab() {
        // toHome runs first so the bottom navigation exists before the Sell tab is selected.
        toHome()
        view<BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.sellFragment
        idle()
    }

    @Test fun theSellTabListsSortsAndRefreshesSellPosts() = AppDriver().use { app ->
        val seller = app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt
        app.server.addPost("sell", "Car", 5_000_000, seller)
        app.server.addPost("sell", "Phone", 300_000, seller, promotionPrice = 250_000)
        // A buy post sits among the sells; the tab lists 3 items, so it is left out.
        app.server.addPost("buy", "Need a bike", 0, seller)
        app.server.addPost("sell", "Lamp", 2_000_000, seller)
        app.toSellTab()
        app.until { app.list()?.itemCount == 3 }
        // Newest first by default: Lamp was added last and Car first.
        assertEquals(listOf("Lamp", "Phone", "Car"), app.titles())
        // Once items are shown, the shimmer placeholder is gone.
        assertEquals(View.GONE, app.view<View>(R.id.shimmer_sell_list).visibility)

        fun sortBy(box: Int) {
            app.click(R.id.tv_sell_list_sort)
            // Checking a box in the sort dialog applies that sort; the dialog is the latest one
            // shown.
            ShadowDialog.getLatestDialog().findViewById<CheckBox>(box).isChecked = true
            app.idle()
        }
        sortBy(R.id.cb_sort_price_low)
        // Low to high by price: Phone 300000, Lamp 2000000, Car 5000000; the chosen sort's label
        // is shown on screen as well.
        app.until { app.titles() == listOf("Phone", "Lamp", "Car") && "Price: low to high" in app.texts() }
        sortBy(R.id.cb_sort_price_high)
        app.until { app.titles() == listOf("Car", "Lamp", "Phone") }
        sortBy(R.id.cb_sort_promotion)
        // Phone is the only promoted post, so it leads.
        app.until { app.titles().first() == "Phone" }

        app.server.addPost("sell", "Desk", 90_000, seller)
        // The refresh layout sits three parents above the list.
        app.pullToRefresh(app.view<View>(R.id.rv_sell_list).parent.parent.parent as SwipeRefreshLayout)
        // After the pull the list comes back newest first with Desk on top, not in the promotion
        // order chosen before.
        app.until { app.titles() == listOf("Desk", "Lamp", "Phone", "Car") }

        app.view<RecyclerView>(R.id.rv_sell_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.idle()
        assertEquals(R.id.sellDetailFragment, app.destination)
        // Desk, the last post added, is the first row tapped, and its detail opens by its uuid.
        assertEquals(app.server.posts.last()["uuid"].asInt, app.args.getInt("argSellPostId"))
    }

    @Test fun anEmptyListShowsTheEmptyStateAndAGuestIsSentToLogin() = AppDriver().use { app ->
        app.toSellTab()
        // With no posts, the empty state is shown in place of the list.
        app.until { app.view<View>(R.id.ll_sell_list_empty).visibility == View.VISIBLE }
        // A guest's tap on the floating button opens a dialog whose positive button goes to login,
        // tagged with the screen it came from.
        app.click(R.id.fab_bnv)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        app.idle()
        assertEquals(R.id.loginFragment, app.destination)
        assertEquals("SellFragment", app.args.getString("argScreenType"))
        // Back from login returns to the Sell tab, whose search box opens search with the same
        // screen type.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        app.click(R.id.search_pager_input)
        assertEquals(R.id.searchFragment, app.destination)
        assertEquals("SellFragment", app.args.getString("argScreenType"))
    }

    @Test fun aSignedInUserCreatesFromTheSellTabAndOpensChat() = AppDriver().use { app ->
        val user = app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt
        app.signIn(user, app.server.issueToken(user))
        app.toSellTab()
        app.click(R.id.fab_bnv)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_create_sell_post).performClick()
        app.idle()
        assertEquals(R.id.createSellPostFragment, app.destination)
        // CreatePost marks a new post, as opposed to the EditPost mode used in SellFormTest.
        assertEquals("CreatePost", app.args.getString("argCreateScreenType"))
        // Leaving the form asks first.
        app.activity.onBackPressedDispatcher.onBackPressed()
        // The positive button confirms leaving the form; the tab's chat toggle then opens the chat
        // list.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        app.idle()
        app.click(R.id.iv_chat_toggle)
        assertEquals(R.id.chatListFragment, app.destination)
    }

    /** A signed-in user on the detail of a promoted phone (two photos, ends in 5 days) beside a similar post. */
    private fun AppDriver.toDetail(): Pair<com.google.gson.JsonObject, com.google.gson.JsonObject> {
        // The seller owns both posts while the buyer is the one signed in, so the detail is seen
        // by someone other than its owner.
        val seller = server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt
        val buyer = server.addUser("Bo", "bo@example.com", "0922", "secret")["id"].asInt
        // cars holds the Phones category id; both posts share it, which makes the older one the
        // similar post of the newer.
        val cars = server.addCategory("Phones", "ဖုန်း")["id"].asInt
        val similar = server.addPost("sell", "Old phone", 90_000, seller, cars)
        // A promotion price of 250000 on 300000 is the -16% shown later: 50000 of 300000 is 16.67
        // percent, shown as 16.
        val phone = server.addPost("sell", "Phone", 300_000, seller, cars, promotionPrice = 250_000)
        phone.addProperty("description", "A phone in its box")
        // Two numbers in one comma-separated field become two rows in the phone sheet.
        phone.addProperty("phone", "0911,0933")
        // seller_location 2 shows as Yangon, and the condition as New, in the detail test.
        phone.addProperty("seller_location", 2)
        // end_point is the link the share sheet sends.
        phone.addProperty("end_point", "https://market.example/s/${phone["uuid"].asInt}")
        // Ends five days and one hour from now, so the time the test takes doesn't bring the
        // remainder below five days.
        phone["promotion"].asJsonObject.addProperty("end_date",
            java.time.LocalDateTime.now().plusDays(5).plusHours(1).format(app.date.DateFormats.formatter()))
        // Two photos give the detail pager two pages and two dots.
        phone.add("sale_photos", com.google.gson.Gson().toJsonTree((1..2).map { mapOf("id" to it, "thumbnail_img_url" to "${server.url}p$it.jpg") }))
        signIn(buyer, server.issueToken(buyer))
        toSellTab()
        until { list()?.itemCount == 2 }
        // Position 0 is Phone, added after Old phone and so listed first.
        view<RecyclerView>(R.id.rv_sell_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // Returns the opened post and the similar one as the server's own objects, so later views
        // and contact counts are read live.
        return phone to similar
    }

    @Test fun theDetailShowsThePostCountsTheViewAndOpensSimilarPosts() = AppDriver().use { app ->
        val (phone, similar) = app.toDetail()
        app.until { "Phone" in app.texts() }
        val texts = app.texts()
        assertTrue(texts.containsAll(listOf("Aye", "New", "Yangon", "Post ID: S${phone["uuid"].asInt}", "250,000 MMK",
            "300,000 MMK", "-16%", "A phone in its box", "Old phone", "90,000 MMK")))
        // Only the end of the remaining-days label, with its count of 5, is checked.
        assertTrue(texts.any { it.endsWith(": 5 ရက်") })
        assertEquals(2, app.view<androidx.viewpager2.widget.ViewPager2>(R.id.vp_sell_detail).adapter!!.itemCount)
        // A dot per photo, the first dark.
        assertEquals(listOf(android.graphics.Color.DKGRAY, android.graphics.Color.LTGRAY), app.dots(R.id.dots_sell_detail))
        // The view is counted after three seconds.
        app.until { phone["views"].asInt == 1 }

        // The similar list's first row opens another detail, keyed by that post's uuid.
        app.view<RecyclerView>(R.id.rv_similar_sell_detail).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.idle()
        assertEquals(R.id.sellDetailFragment, app.destination)
        assertEquals(similar["uuid"].asInt, app.args.getInt("argSellPostId"))
        app.until { app.view<android.widget.TextView>(R.id.tv_title_sell_detail)?.text == "Old phone" }
    }

    @Test fun fromTheDetailPhoneSheetCopyShareCategorySellerAndChat() = AppDriver().use { app ->
        val (phone, _) = app.toDetail()
        app.until { "Phone" in app.texts() }
        val clipboard = app.activity.getSystemService(android.content.ClipboardManager::class.java)
        app.click(R.id.btn_phone_sell_detail)
        val sheet = ShadowDialog.getLatestDialog()
        val rows = sheet.findViewById<RecyclerView>(R.id.rv_phones)
        // Opening the sheet counts one contact click on the post, and both phone rows must be laid
        // out before they are tapped.
        app.until { rows.childCount == 2 && phone["contact_click"]?.asInt == 1 }
        rows.getChildAt(1).findViewById<View>(R.id.btn_phone_copy).performClick()
        // Copy on the second row puts 0933 on the clipboard.
        assertEquals("0933", clipboard.primaryClip!!.getItemAt(0).text)
        rows.getChildAt(0).findViewById<View>(R.id.button_phone_dial).performClick()
        // Dial on the first row starts an activity for tel:0911.
        assertEquals("tel:0911", org.robolectric.Shadows.shadowOf(app.activity).nextStartedActivity.dataString)
        // The sheet is dismissed so the next clicks reach the detail.
        sheet.dismiss()

        app.click(R.id.tv_uuid_sell_detail)
        // The uuid is copied with a hyphen, S-<uuid>, while the screen shows Post ID: S<uuid>.
        assertEquals("S-${phone["uuid"].asInt}", clipboard.primaryClip!!.getItemAt(0).text)
        app.click(R.id.btn_share_sell_detail)
        // Share starts a chooser; the intent it offers is its EXTRA_INTENT, whose text is the
        // post's end_point.
        val share = org.robolectric.Shadows.shadowOf(app.activity).nextStartedActivity
            .getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("https://market.example/s/${phone["uuid"].asInt}", share.getStringExtra(android.content.Intent.EXTRA_TEXT))

        app.click(R.id.tv_category_sell_detail)
        assertEquals(R.id.searchFragment, app.destination)
        // The category tap opens search with that CategoryVO passed as a Serializable argument.
        assertEquals("Phones", (app.args.getSerializable("argCategory") as com.peltebex.imyanmarmarket.core.domain.model.CategoryVO).nameEn)
        app.activity.onBackPressedDispatcher.onBackPressed()
        // After back, the seller row is waited on, since the detail is only shown again once the
        // back press has been handled.
        app.until { app.view<View>(R.id.ll_seller_sell_detail)?.isShown == true }
        app.click(R.id.ll_seller_sell_detail)
        assertEquals(R.id.profileFragment, app.destination)
        assertEquals(phone["user_id"].asInt, app.args.getInt("argUserId"))
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle() // profile: the profile is a real screen now; its back press lands on the detail after a looper turn
        app.until { app.view<View>(R.id.btn_chat_sell_detail)?.isShown == true }
        app.click(R.id.btn_chat_sell_detail)
        assertEquals(R.id.chatBoxFragment, app.destination)
        // otherUser carries the seller as URL-encoded JSON, so it is decoded before the seller's
        // name is looked for.
        assertTrue(java.net.URLDecoder.decode(app.args.getString("otherUser")!!, "UTF-8").contains("\"name\":\"Aye\""))
    }

    @Test fun theImageViewerPagesSelectsSavesAndHandsThePageBack() = AppDriver().use { app ->
        app.toDetail()
        val banner = app.view<androidx.viewpager2.widget.ViewPager2>(R.id.vp_sell_detail)
        // Both the adapter count and a bound banner image are needed before the image can be
        // tapped.
        app.until { banner.adapter?.itemCount == 2 && app.view<View>(R.id.iv_banner_image) != null }
        app.click(R.id.iv_banner_image)
        assertEquals(R.id.viewSellProductImageFragment, app.destination)
        val pages = app.view<androidx.viewpager2.widget.ViewPager2>(R.id.viewPagerSellProductImage)
        val thumbs = app.view<RecyclerView>(R.id.recyclerViewSellProductImage)
        app.until { thumbs.childCount == 2 }
        // The viewer draws one dot per photo.
        assertEquals(2, app.dots(R.id.dotsIndicator).size)
        // A thumbnail selects its page; a page selects its thumbnail.
        thumbs.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_photo_thumbnail).performClick()
        app.idle()
        assertEquals(1, pages.currentItem)
        // Selection follows both ways: a thumbnail selects its page, and paging selects the
        // matching thumbnail.
        assertTrue(thumbs.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        pages.currentItem = 0
        app.idle()
        assertTrue(thumbs.findViewHolderForAdapterPosition(0)!!.itemView.isSelected)
        pages.currentItem = 1
        app.idle()
        // With page 1 current, the second dot is dark and the first light.
        assertEquals(listOf(android.graphics.Color.LTGRAY, android.graphics.Color.DKGRAY), app.dots(R.id.dotsIndicator))

        // Save writes the page's picture into Pictures/iMyanmarMarketImages.
        val page = (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1) as app.sell.holder.ImageScreenViewHolder
        // A bitmap is set on the page's image so Save has a picture to write.
        page.image.setImageBitmap(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888))
        app.click(R.id.frameLayoutSave)
        // One row among MediaStore's external images shows that Save wrote exactly one picture.
        app.activity.contentResolver.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use {
            assertEquals(1, it.count)
        }

        // Back returns to the detail with the viewer's page, so the detail's pager moves to 1.
        app.click(R.id.frameLayoutBack)
        assertEquals(R.id.sellDetailFragment, app.destination)
        app.until { app.view<androidx.viewpager2.widget.ViewPager2>(R.id.vp_sell_detail)?.currentItem == 1 }
        // The detail's pager draws the handed-back photo, not only reports it.
        val shown = app.view<androidx.viewpager2.widget.ViewPager2>(R.id.vp_sell_detail).getChildAt(0) as RecyclerView
        app.until { shown.childCount > 0 }
        // Only position 1 is attached in the detail's pager, so page 0 is not what is drawn.
        assertEquals(listOf(1), (0 until shown.childCount).map { shown.getChildAdapterPosition(shown.getChildAt(it)) })
    }

    @Test fun theDetailListsImhAndCarsDbListingsThatOpenTheirApps() = AppDriver().use { app ->
        val json = com.google.gson.Gson()
        // Property and car listings are added before toDetail so the detail's two listing rows
        // load them.
        app.server.imhListings += json.toJsonTree(mapOf("post_id" to "77", "post_title" to "Condo in Yangon",
            "post_price" to "900 Lakh", "post_type_name" to "Condo", "type_sale_rent" to 1)).asJsonObject
        app.server.carListings += json.toJsonTree(mapOf("id" to 5, "slug" to "toyota-vitz", "title" to "Toyota Vitz", "price" to 250_000_000)).asJsonObject
        app.toDetail()
        app.until { "Condo in Yangon" in app.texts() && "Toyota Vitz" in app.texts() }
        val started = org.robolectric.Shadows.shadowOf(app.activity)
        app.view<RecyclerView>(R.id.rv_imh_ads_sell_detail).getChildAt(0).performClick()
        // Each listing row opens its app through a deep link built from the listing's post_id or,
        // for the car, its slug.
        assertEquals("imhproperty://itemdetail?post_id=77&tab_position=1&where_from=deeplink", started.nextStartedActivity.dataString)
        app.view<RecyclerView>(R.id.rv_cars_ads_sell_detail).getChildAt(0).performClick()
        assertEquals("carsads://itemdetail?slug=toyota-vitz&type=Latest%20Cars", started.nextStartedActivity.dataString)
        // With no app for the link, the store page opens.
        org.robolectric.Shadows.shadowOf(app.activity.application).checkActivities(true)
        // checkActivities(true) makes Robolectric refuse intents that nothing resolves; only the
        // store link gets a resolver, so the car deep link fails and the detail falls back to the
        // store page.
        org.robolectric.Shadows.shadowOf(app.activity.packageManager).addResolveInfoForIntent(
            android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.rebbiz.mmcarsdb")),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "store"; name = "Store" } })
        app.view<RecyclerView>(R.id.rv_cars_ads_sell_detail).getChildAt(0).performClick()
        assertEquals("market://details?id=com.rebbiz.mmcarsdb", started.nextStartedActivity.dataString)
    }

    @Test fun theFavouriteButtonKeepsAndDropsThePostForTheSignedInUser() = AppDriver().use { app ->
        val (phone, _) = app.toDetail()
        app.until { "Phone" in app.texts() }
        // The icon's drawable resource tells the favourite state.
        val icon = app.view<android.widget.ImageView>(R.id.btn_favourite_sell_detail)
        app.click(R.id.btn_favourite_sell_detail)
        // After the first tap the server holds one favourite, for this post; the second tap
        // removes it.
        app.until { app.server.favourites.singleOrNull()?.get("post_id")?.asInt == phone["id"].asInt }
        // A dialog confirms each change, and dialogTexts reads the latest one.
        app.until { shadowOf(icon.drawable).createdFromResId == R.drawable.favourited && "The post is in your favourites." in app.dialogTexts() }
        app.click(R.id.btn_favourite_sell_detail)
        app.until { app.server.favourites.isEmpty() && shadowOf(icon.drawable).createdFromResId == R.drawable.not_favourited }
        app.until { "The post is no longer in your favourites." in app.dialogTexts() }
    }
    @Test fun aGuestOpensASellPostFromTheSellTab() = AppDriver().use { app ->
        val seller = app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt
        // No one is signed in, yet the detail still shows the price and description.
        app.server.addPost("sell", "Phone", 300_000, seller).addProperty("description", "A phone in its box")
        app.toSellTab()
        app.until { app.list()?.itemCount == 1 }
        app.view<RecyclerView>(R.id.rv_sell_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.until { app.texts().containsAll(listOf("Phone", "300,000 MMK", "A phone in its box")) }
    }

    @Test fun theDetailsChatButtonIsUncoveredAndATapOnItOpensTheChat() = AppDriver().use { app ->
        app.toDetail()
        val chat = app.view<View>(R.id.btn_chat_sell_detail)
        // The chat button is shown on the detail while the bottom bar, its background and the
        // floating button are all hidden.
        app.until { chat.isShown }
        assertTrue(listOf(R.id.bnv_main, R.id.bar_bnv, R.id.fab_bnv).none { app.view<View>(it).isShown })
        // A finger's tap at the button's middle: it reaches whatever is drawn on top there.
        val at = IntArray(2).also { chat.getLocationInWindow(it) }
        // Down and up share one timestamp and the button's centre in window coordinates, and are
        // dispatched through the activity so they reach whatever view is on top at that point;
        // landing on the chat screen shows nothing covers the button.
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            app.activity.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, at[0] + chat.width / 2f, at[1] + chat.height / 2f, 0))
        app.idle()
        assertEquals(R.id.chatBoxFragment, app.destination)
    }

    /** The colours of the dots under the pager, in order. */
    private fun AppDriver.dots(id: Int) = view<android.view.ViewGroup>(id).let { dots ->
        (0 until dots.childCount).map { (dots.getChildAt(it).background as android.graphics.drawable.GradientDrawable).color!!.defaultColor }
    }
    /**
     * Texts of the latest dialog's window, or an empty list when no dialog has been shown.
     */
    private fun AppDriver.dialogTexts() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty()
}
