package com.peltebex.imyanmarmarket

import adapters.PostListAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private fun AppDriver.feed() = view<RecyclerView>(R.id.recycler_view).adapter as PostListAdapter

    @Test fun splashOpensHomeWithCategoriesPromotionsAndTheFeedWhoseItemsOpenTheirDetail() = AppDriver().use { app ->
        val seller = app.server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt
        app.server.addCategory("Cars", "ကား")
        app.server.promotion = com.google.gson.JsonObject().apply { addProperty("name_en", "Sale"); addProperty("name_mm", "အထူးလျှော့ဈေး") }
        app.server.addPost("sell", "Old car", 5_000_000, seller)
        val phone = app.server.addPost("sell", "Phone", 300_000, seller, promotionPrice = 250_000)
        app.server.addPost("buy", "Need a bike", 0, seller)
        app.toHome()
        app.until { app.feed().itemCount == 3 && "အထူးလျှော့ဈေး" in app.texts() }
        assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)
        // Default language "my": Myanmar names; one promoted post in the carousel; newest post first.
        assertTrue(app.texts().containsAll(listOf("ကား", "အထူးလျှော့ဈေး", "Phone")))
        assertEquals(1, app.view<RecyclerView>(R.id.rv_promotion_posts).adapter!!.itemCount)
        assertEquals(listOf("Need a bike", "Phone", "Old car"), app.feed().snapshot().map { it?.title })

        app.view<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        app.idle()
        assertEquals(R.id.sellDetailFragment, app.nav.currentDestination?.id)
        val args = app.nav.currentBackStackEntry!!.arguments!!
        assertEquals(phone["uuid"].asInt, args.getInt("argSellPostId"))
        assertEquals(seller, args.getInt("argSellPostUserId"))
    }

    @Test fun afterAnIoErrorPullToRefreshLoadsTheFeed() = AppDriver().use { app ->
        app.server.addPost("buy", "Need a bike", 0, 1)
        app.server.down = true
        app.toHome()
        // The feed's first load ends in an I/O error.
        app.until { app.server.dropped > 0 }
        app.idle()
        assertEquals(0, app.feed().itemCount)
        app.server.down = false
        app.pullToRefresh(app.view<View>(R.id.view_pod_post_list).parent.parent as SwipeRefreshLayout)
        app.until { app.feed().itemCount == 1 }
    }
}
