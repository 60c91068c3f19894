/*
 * Drives the account area's post lists (my buy posts, my sell posts and favourites) against
 * app.server. Each test seeds users, posts and favourites on the server, moves through the app by
 * visible text, and uses until to wait for the asynchronous lists to settle. It then checks views,
 * the navigation destination and its arguments, and what the server still stores. The private
 * AppDriver extensions read the current back-stack entry's arguments, tap a view in the newest
 * dialog, and press back. The last two call idle so the dialog or navigation they cause is in
 * place before the next step.
 */
package com.peltebex.imyanmarmarket.account

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter2.SellBuyPostsAdapter
import com.peltebex.imyanmarmarket.AppDriver
import com.peltebex.imyanmarmarket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyPostsTest {
    /**
     * Both !! fail the test with a NullPointerException, not an assertion, if the current entry or
     * its arguments are missing.
     */
    private val AppDriver.args get() = nav.currentBackStackEntry!!.arguments!!
    /**
     * Looks only in ShadowDialog.getLatestDialog(), so it must follow the step that opened the
     * post-options or confirmation dialog.
     */
    private fun AppDriver.option(id: Int) { ShadowDialog.getLatestDialog().findViewById<View>(id).performClick(); idle() }
    /**
     * Goes through the OnBackPressedDispatcher rather than popping the back stack, so registered
     * back callbacks run, such as the edit form's leave question.
     */
    private fun AppDriver.back() { activity.onBackPressedDispatcher.onBackPressed(); idle() }

    @Test fun myBuyPostsListSearchOpenEditCreateAndDeleteAfterConfirming() = AppDriver().use { app ->
        val other = app.server.addUser("Mya", "mya@example.com", "0933", "secret")["id"].asInt
        app.server.addPost("buy", "Need a car", 0, other)
        // The id toAccount returns owns the next two posts, which are the ones the list should
        // show.
        val id = app.toAccount()
        app.server.addPost("buy", "Need a bike", 0, id)
        val phone = app.server.addPost("buy", "Need a phone", 0, id)["id"].asInt
        app.clickText("My buy posts")
        app.until { "Need a phone" in app.texts() && "Need a bike" in app.texts() }
        assertFalse("Need a car" in app.texts())
        // Two, because the other user's car post is not counted.
        assertEquals("2", app.view<TextView>(R.id.my_buy_tv_count).text.toString())
        // "tent" matches none of the three titles, so the empty-state layout must appear.
        app.view<TextView>(R.id.my_buy_et_search).text = "tent"
        app.until { app.view<View>(R.id.my_buy_ll_no_posts).visibility == View.VISIBLE }
        app.view<TextView>(R.id.my_buy_et_search).text = "phone"
        // The list filters asynchronously, so the test waits for both effects of "phone": the bike
        // post leaves and the count drops to 1.
        app.until { "Need a bike" !in app.texts() && app.view<TextView>(R.id.my_buy_tv_count).text == "1" }
        app.clickText("Need a phone")
        app.option(R.id.tv_post_option_open)
        assertEquals(R.id.buyDetailFragment, app.destination)
        // The detail screen gets the server's id of the post that was tapped.
        assertEquals(phone, app.args.getInt("argBuyPostId"))
        app.back()
        app.clickText("Need a phone")
        app.option(R.id.tv_post_option_edit)
        assertEquals(R.id.createBuyPostFragment, app.destination)
        assertEquals("EditPost", app.args.getString("argCreateScreenType"))
        // buy: the edit form holds the post's text, so leaving asks first.
        app.until { app.view<TextView>(R.id.et_buy_post_description).text.toString() == "Need a phone" }
        app.back()
        // Confirms the leave question raised by back on the filled edit form.
        app.option(R.id.btn_dialog_positive)
        // The create button opens the same create screen with "CreatePost" instead of "EditPost".
        app.click(R.id.my_buy_btn_create)
        assertEquals("CreatePost", app.args.getString("argCreateScreenType"))
        app.back()
        app.clickText("Need a phone")
        app.option(R.id.tv_post_option_delete)
        // Deleting takes two taps, the delete option and then the confirmation.
        app.option(R.id.btn_dialog_positive)
        // The success text is shown in a dialog, so its decor view is searched instead of the
        // activity's views.
        app.until { "Your buy post has been deleted." in app.texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        assertTrue(app.server.posts.none { it["id"].asInt == phone })
    }

    @Test fun mySellPostsRefreshShowsNewPostsAndDeletesAfterConfirming() = AppDriver().use { app ->
        val id = app.toAccount()
        app.clickText("My sell posts")
        // Both conditions show a first load with nothing in it.
        app.until { app.view<TextView>(R.id.my_sell_tv_count).text == "0" && app.server.posts.isEmpty() }
        app.until { app.view<View>(R.id.my_sell_ll_no_posts).visibility == View.VISIBLE }
        // This post is added after the list loaded, so only the pull-to-refresh can bring it in.
        app.server.addPost("sell", "Old sofa", 50_000, id)
        app.pullToRefresh(app.view<SwipeRefreshLayout>(R.id.my_sell_swipe_refresh))
        app.until { "Old sofa" in app.texts() && app.view<TextView>(R.id.my_sell_tv_count).text == "1" }
        app.clickText("Old sofa")
        app.option(R.id.tv_post_option_delete)
        app.option(R.id.btn_dialog_positive)
        app.until { "Your sell post has been deleted." in app.texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        assertTrue(app.server.posts.isEmpty())
    }

    @Test fun favouritesListSellAndBuyPostsRefreshAndOpenEach() = AppDriver().use { app ->
        val seller = app.server.addUser("Mya", "mya@example.com", "0933", "secret")["id"].asInt
        val car = app.server.addPost("sell", "Old car", 5_000_000, seller)
        val bike = app.server.addPost("buy", "Need a bike", 0, seller)
        val id = app.toAccount()
        // The signed-in user favourites the car, but the bike is favourited by the seller, so only
        // the car may be listed.
        app.server.addFavourite(id, car)
        app.server.addFavourite(seller, bike)
        app.clickText("Favourites")
        app.until { "Old car" in app.texts() }
        assertFalse("Need a bike" in app.texts())
        // Once the signed-in user also favourites the bike, a refresh must show it.
        app.server.addFavourite(id, bike)
        app.pullToRefresh(app.view<SwipeRefreshLayout>(R.id.my_favorite_swipe_refresh))
        app.until { "Need a bike" in app.texts() }
        app.clickText("Old car")
        // A sell favourite opens the sell detail screen with argSellPostId, while a buy favourite
        // opens the buy detail screen with argBuyPostId.
        assertEquals(R.id.sellDetailFragment, app.destination)
        assertEquals(car["id"].asInt, app.args.getInt("argSellPostId"))
        app.back()
        // Waits for the list to show the buy post again after coming back before tapping it.
        app.until { "Need a bike" in app.texts() }
        app.clickText("Need a bike")
        assertEquals(R.id.buyDetailFragment, app.destination)
        assertEquals(bike["id"].asInt, app.args.getInt("argBuyPostId"))
    }

    @Test fun favouritesScrollOnToTheServersNextPage() = AppDriver().use { app ->
        val seller = app.server.addUser("Mya", "mya@example.com", "0933", "secret")["id"].asInt
        val id = app.toAccount()
        val lamps = (1..12).map { "Lamp $it" }
        // Twelve sell posts, each favourited by the signed-in user as soon as addPost returns it.
        lamps.forEach { app.server.addFavourite(id, app.server.addPost("sell", it, 1_000, seller)) }
        app.clickText("Favourites")
        val list = app.view<RecyclerView>(R.id.my_favorite_rv_posts)
        // The first adapter inside the ConcatAdapter is the one holding the posts.
        val adapter = (list.adapter as ConcatAdapter).adapters.first() as SellBuyPostsAdapter
        // Each poll scrolls to the last loaded item, which makes the list ask for another page,
        // until at least twelve items are loaded.
        app.until { list.scrollToPosition(adapter.itemCount - 1); adapter.itemCount >= lamps.size }
        // All twelve titles, in server order and without repeats, show that later pages are
        // appended after the first.
        assertEquals(lamps, adapter.snapshot().map { it!!.title })
    }
}
