/*
 * Drives the search screen end to end against a local MarketServer stub whose address is handed to
 * the app through the "market.url" system property. Each test adds posts and categories to the
 * stub, opens search through navigation with a screen type and an optional category, and then
 * types, taps and presses the IME action on the real views. The tests poll with until, which runs
 * the main looper and sleeps between checks, because debouncing, paging and the network calls
 * finish asynchronously. Results are read from the paging adapter's snapshot, and history is read
 * through the view model's own repository.
 */
package com.peltebex.imyanmarmarket.core.presentation.fragments

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.event.HistoryEvent
import app.event.SearchEvent
import com.peltebex.imyanmarmarket.AppDriver
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.chooseLanguage
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.market.MarketServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    /**
     * The property is set while the test class is constructed, so it is in place before any test
     * launches the app.
     */
    private val server = MarketServer().start().also { System.setProperty("market.url", it.url) }
    /**
     * Set by open and read after a tap to inspect the current back stack entry.
     */
    private lateinit var navHost: NavHostFragment

    @After fun stop() = server.stop()

    /** Launches the app from the manifest and opens search as [screenType]'s search entry does. */
    private fun open(screenType: String, category: CategoryVO? = null): SearchFragment {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        chooseLanguage() // English, as chosen before (the tests read its texts)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        navHost = activity.supportFragmentManager.findFragmentById(R.id.fcv_main) as NavHostFragment
        // The detail screens are not in the build yet: a plain fragment stands in for a missing class.
        navHost.childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String) =
                runCatching { super.instantiate(classLoader, className) }.getOrElse { Fragment() }
        }
        // The screen type and the category travel as navigation arguments, so the same fragment
        // filters differently depending on where it was opened from.
        navHost.navController.navigate(R.id.searchFragment, bundleOf("argScreenType" to screenType, "argCategory" to category))
        idle()
        // After navigating, the primary navigation fragment of the host is the search screen that
        // was just shown.
        return navHost.childFragmentManager.primaryNavigationFragment as SearchFragment
    }

    /**
     * Advances the main looper by 20 ms, which runs any delayed main-thread tasks that have become
     * due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Waits (the keystroke debounce, the stand-in, paging) until [check] holds. */
    private fun until(check: () -> Boolean) {
        // Makes up to 150 attempts, each idling 20 ms and sleeping 40 ms, which is roughly 9 s in
        // all. The final assertion reports a failure if the check never held.
        repeat(150) { idle(); if (check()) return; Thread.sleep(40) }
        assertTrue(check())
    }

    /**
     * Focus comes before setText, so text watchers see the field as focused while it is edited.
     */
    private fun type(fragment: SearchFragment, text: String) = fragment.binding.searchInput.etSearch.run {
        requestFocus()
        setText(text)
    }

    /**
     * Reads the text view with the given id from each child that is currently laid out, not from
     * every adapter item.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    /**
     * The snapshot holds the items the pager has loaded so far, which here are posts mapped to
     * their titles.
     */
    private fun results(fragment: SearchFragment) =
        fragment.binding.rvSearch.let { (it.adapter as androidx.paging.PagingDataAdapter<*, *>).snapshot().items.map { p -> (p as PostVO).title } }

    /**
     * Collects the history flow on IO and keeps its last emission, so the result reflects what was
     * stored after the flow finished.
     */
    private fun history(fragment: SearchFragment) =
        runBlocking { fragment.viewModel.searchUseCases.historyRepository.api.getAllHistoryList().flowOn(Dispatchers.IO).last().data!!.map { it.desc } }

    /**
     * Only the two sell posts containing "bike" are expected as suggestions; the buy post and
     * "Lamp" are left out.
     */
    @Test fun typingShowsSuggestionsOfItsScreenAndTappingOneSavesItAndSearches() {
        server.addPost("sell", "Red bike", 100, 1)
        server.addPost("sell", "Blue bike", 200, 1)
        server.addPost("sell", "Lamp", 300, 1)
        server.addPost("buy", "Bike wanted", 0, 1)
        val fragment = open("HomeFragment")
        type(fragment, "bike")
        val suggestions = fragment.binding.rvSuggestListSearch
        until { suggestions.childCount == 2 }
        assertEquals(listOf("Red bike", "Blue bike"), suggestions.texts(R.id.description))
        // Tapping a suggestion fills in the full title and searches for it exactly, which matches
        // only "Red bike".
        suggestions.getChildAt(0).performClick()
        until { results(fragment) == listOf("Red bike") }
        assertEquals("Red bike", fragment.binding.searchInput.etSearch.text.toString())
        assertEquals(SearchEvent, fragment.viewModel.tabState.value)
        assertEquals(View.VISIBLE, fragment.binding.rvSearch.visibility)
        // The tapped suggestion is also saved as the newest history entry.
        until { history(fragment).firstOrNull() == "Red bike" }
    }

    @Test fun searchActionSavesTheTextAndShowsTheResultsOrNotFound() {
        server.addPost("buy", "Old phone", 0, 1)
        server.addPost("buy", "Phone case", 0, 1)
        server.addPost("sell", "Phone", 100, 1)
        // From the buy screen, "phone" is expected to match only the two buy posts and not the
        // sell post "Phone".
        val fragment = open("BuyFragment")
        val box = fragment.binding.searchInput.etSearch
        type(fragment, "phone")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        until { results(fragment) == listOf("Phone case", "Old phone") }
        assertEquals(View.VISIBLE, fragment.binding.rvSearch.visibility)
        assertEquals("phone", history(fragment).first())
        // A query with no match empties the results and shows the not-found image.
        type(fragment, "tractor")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        until { fragment.binding.ivSearchNotFound.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), results(fragment))
    }

    @Test fun historyChipSearchesAgainAndDeleteAllEmptiesTheHistory() {
        server.addPost("sell", "Lamp", 300, 1)
        server.addPost("sell", "Chair", 300, 1)
        val fragment = open("SellFragment")
        type(fragment, "lamp")
        fragment.binding.searchInput.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        until { history(fragment).firstOrNull() == "lamp" }
        // Clearing the text brings back the history tab, with its chips built from the saved
        // queries.
        type(fragment, "")
        val chips = fragment.binding.cgSearchHistory
        until { fragment.viewModel.tabState.value == HistoryEvent && chips.childCount > 0 }
        assertEquals("lamp", (chips.getChildAt(0) as TextView).text.toString())
        // Tapping a chip puts its text back in the box and runs that search again.
        chips.getChildAt(0).performClick()
        until { results(fragment) == listOf("Lamp") }
        assertEquals("lamp", fragment.binding.searchInput.etSearch.text.toString())
        assertEquals(SearchEvent, fragment.viewModel.tabState.value)

        type(fragment, "")
        until { fragment.binding.btnDeleteSearch.visibility == View.VISIBLE }
        fragment.binding.btnDeleteSearch.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the chips are gone and no error is set, then checks the stored history is
        // empty too.
        until { fragment.viewModel.errorState.value.isEmpty() && chips.childCount == 0 }
        assertEquals(emptyList<String>(), history(fragment))
    }

    /**
     * Toys holds three posts at prices 100, 500 and 900; Used toy gets a different condition value
     * and Big toy gets 50 views. Cars holds one post at 5000.
     */
    @Test fun filterSheetAndSortSheetChangeTheResults() {
        val cars = server.addCategory("Cars", "ကား")
        val toys = server.addCategory("Toys", "ကစားစရာ")
        server.addPost("sell", "Cheap toy", 100, 1, toys["id"].asInt)
        server.addPost("sell", "Used toy", 500, 1, toys["id"].asInt).addProperty("condition", 3)
        server.addPost("sell", "Big toy", 900, 1, toys["id"].asInt).addProperty("views", 50)
        server.addPost("sell", "Car", 5000, 1, cars["id"].asInt)
        // This test opens search from the home screen through AppDriver, not through open.
        val app = AppDriver(server).apply { toHome(); click(R.id.home_search) }
        val fragment = app.screen as SearchFragment
        // Unfiltered, the results list the four posts in the reverse of the order they were added.
        until { results(fragment) == listOf("Car", "Big toy", "Used toy", "Cheap toy") }

        fragment.binding.btnFilter.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<CompoundButton>(R.id.cb_condition_new).isChecked = true
        sheet.findViewById<TextView>(R.id.et_min_price).text = "200"
        val list = sheet.findViewById<RecyclerView>(R.id.rv_categories)
        until { list.childCount == 2 }
        (list.getChildAt(1) as CompoundButton).isChecked = true
        // The sheet's inputs update the view model's filter state, and this waits for that before
        // Apply is pressed.
        until { fragment.viewModel.filtersState.value.run { minPrice == 200L && conditions.size == 1 && categories.size == 1 } }
        sheet.findViewById<View>(R.id.btn_apply).performClick()
        // Only Big toy passes: Cheap toy is priced under 200, Used toy has a different condition,
        // and Car is in the other category.
        until { results(fragment) == listOf("Big toy") }

        fragment.binding.btnFilter.performClick()
        ShadowDialog.getLatestDialog().run {
            findViewById<View>(R.id.btn_reset).performClick()
            // Reset must bring the filter state back to the default FilterFormState before Apply
            // restores all four results.
            until { fragment.viewModel.filtersState.value == uistate.FilterFormState() }
            findViewById<View>(R.id.btn_apply).performClick()
        }
        until { results(fragment) == listOf("Car", "Big toy", "Used toy", "Cheap toy") }

        fragment.binding.btnSort.performClick()
        idle()
        val sort = ShadowDialog.getLatestDialog()
        // The sort sheet opens with time sorting already checked.
        assertTrue(sort.isShowing && sort.findViewById<CompoundButton>(R.id.m_chk_time).isChecked)
        sort.findViewById<CompoundButton>(R.id.m_chk_view).isChecked = true
        // Sorting by views puts Big toy, with 50 views, first, and the sort label changes to
        // "Views".
        until { results(fragment).first() == "Big toy" }
        assertEquals("Views", fragment.binding.tvFilterSortBy.text.toString())
    }

    @Test fun aResultOpensTheSellOrBuyDetailWithItsArguments() {
        val toys = server.addCategory("Toys", "ကစားစရာ")
        server.addPost("sell", "Car", 5000, 1)
        val toy = server.addPost("sell", "Toy", 100, 4, toys["id"].asInt)
        val wanted = server.addPost("buy", "Toy wanted", 0, 5)
        // Opened from the category screen with Toys, so only the one sell post in that category is
        // listed.
        val sell = open("CategoryFragment", CategoryVO(toys["id"].asString, "ကစားစရာ", "Toys", 1, null))
        until { results(sell) == listOf("Toy") && sell.binding.rvSearch.childCount == 1 }
        sell.binding.rvSearch.getChildAt(0).performClick()
        idle()
        val entry = navHost.navController.currentBackStackEntry!!
        assertEquals(R.id.sellDetailFragment, entry.destination.id)
        // The sell detail destination receives the tapped post's id as argSellPostId.
        assertEquals(toy["id"].asInt, entry.arguments!!.getInt("argSellPostId"))

        // open launches a new activity, and navHost is replaced with that activity's host.
        val buy = open("BuyFragment")
        type(buy, "toy")
        buy.binding.searchInput.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        until { buy.binding.rvSearch.childCount == 1 }
        buy.binding.rvSearch.getChildAt(0).performClick()
        idle()
        val buyEntry = navHost.navController.currentBackStackEntry!!
        assertEquals(R.id.buyDetailFragment, buyEntry.destination.id)
        // A buy result goes to the buy detail destination instead, with its id passed as
        // argBuyPostId.
        assertEquals(wanted["id"].asInt, buyEntry.arguments!!.getInt("argBuyPostId"))
    }
}
