package com.peltebex.imyanmarmarket

import adapters.PostListAdapter
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * This stays null until the feed's RecyclerView exists and has an adapter; the safe calls let
     * until poll before Home is built.
     */
    private fun AppDriver.feed() = activity.findViewById<RecyclerView?>(R.id.recycler_view)?.adapter as PostListAdapter?

    @Test fun splashOpensHomeWithCategoriesPromotionsAndTheFeedWhoseItemsOpenTheirDetail() = AppDriver(language = "my").use { app ->
        val seller = app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt
        app.server.addCategory("Cars", "ကား")
        app.server.promotion = com.google.gson.JsonObject().apply { addProperty("name_en", "Sale"); addProperty("name_mm", "အထူးလျှော့ဈေး") }
        app.server.addPost("sell", "Old car", 5_000_000, seller)
        val phone = app.server.addPost("sell", "Phone", 300_000, seller, promotionPrice = 250_000)
        app.server.addPost("buy", "Need a bike", 0, seller)
        app.toHome()
        // The feed and the promotion load separately, so the wait covers both: three posts in the
        // adapter and the promotion's Burmese title on screen.
        app.until { app.feed()?.itemCount == 3 && "အထူးလျှော့ဈေး" in app.texts() }
        assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)
        // Default language "my": Myanmar names; one promoted post in the carousel; newest post first.
        assertTrue(app.texts().containsAll(listOf("ကား", "အထူးလျှော့ဈေး", "Phone")))
        // There is one item because Phone is the only one of the three posts with a
        // promotionPrice.
        assertEquals(1, app.view<RecyclerView>(R.id.rv_promotion_posts).adapter!!.itemCount)
        assertEquals(listOf("Need a bike", "Phone", "Old car"), app.feed()!!.snapshot().map { it?.title })

        // Position 1 is Phone, going by the order checked above, and clicking its row opens the
        // sell detail.
        app.view<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        app.idle()
        assertEquals(R.id.sellDetailFragment, app.nav.currentDestination?.id)
        val args = app.nav.currentBackStackEntry!!.arguments!!
        assertEquals(phone["uuid"].asInt, args.getInt("argSellPostId"))
        assertEquals(seller, args.getInt("argSellPostUserId"))
        // The detail shows the promotion: its discount and the days left to its end date.
        app.until { app.view<TextView>(R.id.tv_promo_percent_sell_detail).text == "-16%" }
        assertTrue(app.view<TextView>(R.id.tv_promotion_remain_sell_detail).text.endsWith(": 7 ရက်"))
    }

    @Test fun afterAnIoErrorPullToRefreshLoadsTheFeed() = AppDriver().use { app ->
        app.server.addPost("buy", "Need a bike", 0, 1)
        app.server.down = true
        app.toHome()
        // The feed's first load ends in an I/O error.
        app.until { app.server.dropped > 0 }
        // One more idle lets the failure reach the adapter, which stays empty.
        app.idle()
        assertEquals(0, app.feed()!!.itemCount)
        app.server.down = false
        app.pullToRefresh(app.view<View>(R.id.view_pod_post_list).parent.parent as SwipeRefreshLayout)
        app.until { app.feed()!!.itemCount == 1 }
    }

    private val AppDriver.destination get() = nav.currentDestination?.id
    private val AppDriver.args get() = nav.currentBackStackEntry!!.arguments!!

    @Test fun categoryScreenShowsTheGridAndOpensSearchWithACategory() = AppDriver(language = "my").use { app ->
        app.server.addCategory("Cars", "ကား")
        app.server.addCategory("Phones", "ဖုန်း")
        app.toHome()
        app.click(R.id.home_menu)
        val grid = app.view<RecyclerView>(R.id.rv_category_grid)
        // The grid has two cells once both categories are bound, which happens after the category
        // request answers.
        app.until { grid.childCount == 2 }
        assertEquals(R.id.categoryFragment, app.destination)
        // The cell is picked by its shown Burmese name, because the language is my.
        grid.children.first { "ဖုန်း" in app.texts(it) }.performClick()
        app.idle()
        assertEquals(R.id.searchFragment, app.destination)
        // Search receives the CategoryVO itself and knows it came from the category screen.
        assertEquals("CategoryFragment", app.args.getString("argScreenType"))
        assertEquals("Phones", (app.args.getSerializable("argCategory") as CategoryVO).nameEn)
        // Back pops search and returns to the category grid, not to Home.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        assertEquals(R.id.categoryFragment, app.destination)
    }

    @Test fun theBellOpensNotifications() = AppDriver().use { app ->
        app.toHome()
        app.click(R.id.notification_logo)
        assertEquals(R.id.notificationFragment, app.destination)
        assertTrue("Notifications" in app.texts())
        assertEquals(View.GONE, app.view<View>(R.id.bnv_main).visibility)
    }

    @Test fun aGuestCreatingAPostIsSentToLoginAndSeeMoreOpensTheSellListWithPromotions() = AppDriver().use { app ->
        app.server.addPost("sell", "Phone", 300_000, 1, promotionPrice = 250_000)
        app.toHome()
        app.click(R.id.fab_bnv)
        // For a guest, the fab shows a dialog instead of the create sheet; its positive button
        // leads to login, with Home recorded as the caller.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        app.idle()
        assertEquals(R.id.loginFragment, app.destination)
        assertEquals("HomeFragment", app.args.getString("argScreenType"))
        app.activity.onBackPressedDispatcher.onBackPressed()
        // The wait lets Home's content show again after back before see-more is clicked.
        app.until { app.view<View>(R.id.tv_see_more_home2)?.isShown == true }
        app.click(R.id.tv_see_more_home2)
        assertEquals(R.id.sellFragment, app.destination)
        assertTrue(app.args.getBoolean("fromPromotion"))
    }

    @Test fun aSignedInUserGetsTheSheetThatOpensTheCreateForms() = AppDriver().use { app ->
        app.signIn(app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt)
        app.toHome()
        app.click(R.id.fab_bnv)
        // Once signed in, the fab shows the create sheet (CategoryDialogBinding), and its sell
        // button opens the sell form in create mode.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_create_sell_post).performClick()
        app.idle()
        assertEquals(R.id.createSellPostFragment, app.destination)
        assertEquals("CreatePost", app.args.getString("argCreateScreenType"))
        app.activity.onBackPressedDispatcher.onBackPressed()
        // Back from the form raises a dialog, whose positive button is taken before the sheet is
        // opened again.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        app.idle()
        app.click(R.id.fab_bnv)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_create_buy_post).performClick()
        app.idle()
        assertEquals(R.id.createBuyPostFragment, app.destination)
    }

    @Test fun theBottomNavigationSwitchesTabsButNotTheItemUnderTheButton() = AppDriver().use { app ->
        app.toHome()
        val tabs = app.view<BottomNavigationView>(R.id.bnv_main)
        // Item 2, the slot under the fab, is disabled so it can't be selected.
        assertFalse(tabs.menu.getItem(2).isEnabled)
        // Each tab in turn, ending on Home, must become the destination after one idle.
        for (tab in listOf(R.id.sellFragment, R.id.buyFragment, R.id.accountFragment, R.id.homeFragment)) {
            tabs.selectedItemId = tab
            app.idle()
            assertEquals(tab, app.destination)
        }
    }

    /**
     * The intent's own URI only starts the view action; the target, the chat list, travels in the
     * deepLinkUrl extra.
     */
    private fun link() = Intent(Intent.ACTION_VIEW, Uri.parse("https://market.example/open"))
        .putExtra("deepLinkUrl", "app://marketchatnavgraph/chat-list-fragment")

    @Test fun aDeepLinkSendsAGuestToLogin() = AppDriver().use { app ->
        app.launch(link())
        // Without a session, the link lands on login instead of the chat list.
        assertEquals(R.id.loginFragment, app.destination)
    }

    @Test fun aNewDeepLinkTakesASignedInUserToItsScreenAndHidesTheBars() = AppDriver().use { app ->
        app.signIn(app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt)
        app.toHome()
        // newIntent delivers the link to the running activity instead of starting a fresh launch.
        app.controller.newIntent(link())
        app.idle()
        assertEquals(R.id.chatListFragment, app.destination)
        // All three bars are hidden on the chat list.
        for (bar in listOf(R.id.bnv_main, R.id.bar_bnv, R.id.fab_bnv)) assertEquals(View.GONE, app.view<View>(bar).visibility)
    }
}
