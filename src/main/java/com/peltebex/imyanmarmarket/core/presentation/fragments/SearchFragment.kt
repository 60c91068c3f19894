/*
 * Runs the search screen. It hides the activity's bottom chrome, hands clicks, editor actions and
 * text changes to helper objects, and observes the search view model and the activity's main view
 * model. Typed text goes into a state flow, waits for a 500 ms pause, is trimmed, and is then
 * combined with the filter state, so a change to either one fetches again. The screen type from
 * the navigation arguments picks one of two setups: sell-style screens use the sell list adapter
 * and localSearch with the full filter body, while the buy screen uses the buy adapter and
 * getPost. Load-state listeners are kept in fields so onDestroyView can remove them before it
 * clears the binding.
 */
package com.peltebex.imyanmarmarket.core.presentation.fragments

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.buy.BuyActionListener
import app.common.LanguagePreferences
import app.di.ViewModelFactory
import app.flow2.FlowExtensions
import app.flow2.collectLatestWhenStartedSuspend
import app.listener.CategoryItemListener
import app.search.BuyDetailAction
import app.search.SearchClickListener
import app.search.SearchCategoryLoader
import app.search.SearchEditorActionListener
import app.search.SearchHistoryChipsUpdater
import app.search.SearchLazyFactory
import app.search.SearchMessageCollector
import app.search.SearchNotFoundVisibilityHandler
import app.search.SearchPagingCollector
import app.search.SearchQueryCollector
import app.search.SearchQueryHandler
import app.search.SearchResultsRefresher
import app.search.SearchScreenTypeFetcher
import app.search.SearchStateCollector
import app.search.SearchSuggestionEventHandler
import app.search.SearchTextWatcher
import app.search.SearchUiLambda
import app.search.SellDetailAction
import app.sell.adapter.SellPostListAdapter
import app.sell.delegate.SellDelegate
import buy.presentation.adapter.PostAdapter
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSearchBinding
import databinding.SortBottomsheetContent
import app.event.CategoriesChanged
import app.event.SearchEvent
import uistate.FilterFormState as FilterState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import screen.ScreenType
import app.search.SearchFragmentArgs
import app.adapter.SuggestAdapter

/**
 * Search with suggestions, history and filters. The behaviour lives in the app/search helpers,
 * which reach this fragment through its public members.
 */
@AndroidEntryPoint
class SearchFragment : Fragment(), SellDelegate,
    BuyActionListener,
    CategoryItemListener {

    /**
     * Read lazily from the fragment's arguments; its category sets the starting state and its
     * screenType picks the setup in onViewCreated.
     */
    val args by navArgs<SearchFragmentArgs>()
    private var _binding: FragmentSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because of the non-null assertion.
     */
    val binding get() = _binding!!
    /**
     * The viewModels() delegate below takes this factory, so the search view model is built by
     * ViewModelFactory.of for this context.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = ViewModelFactory.of(requireContext())
    val viewModel: SearchViewModel by viewModels()
    /** The helpers name the view model both ways. */
    val searchViewModel get() = viewModel
    /**
     * Holds the Lazy itself, not the view model, which is why every use reads .value; the instance
     * is shared with the host activity.
     */
    val mainViewModel = activityViewModels<MainViewModel>()
    /** The sort sheet (SearchClickListener), which SortCheckListener closes. */
    lateinit var dialogBinding: SortBottomsheetContent
    /**
     * Both lateinit fields must be assigned before any read, or the read throws.
     */
    lateinit var dialog: BottomSheetDialog
    /** Whether the filter sheet has pre-selected the argument's category once. */
    var isInitializeDone = false
    /** The load-state listeners added for the current view. */
    private var sellLoadStateListener: SearchUiLambda? = null
    /**
     * Only the setup that runs sets one of these, so the other stays null, and onDestroyView skips
     * it.
     */
    private var buyLoadStateListener: SearchUiLambda? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own layoutInflater and does not attach to container; the
        // fragment adds the returned root itself.
        _binding = FragmentSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // These ids must exist in the host activity's layout; a missing one makes the assignment
        // to the non-null type throw.
        val bottomNav: BottomNavigationView = activity.findViewById(R.id.bnv_main)
        val bottomAppBar: BottomAppBar = activity.findViewById(R.id.bar_bnv)
        val fabNew: FloatingActionButton = activity.findViewById(R.id.fab_bnv)
        // Hides the activity's bottom chrome while searching.
        bottomNav.isVisible = false
        bottomAppBar.isVisible = false
        fabNew.isVisible = false

        // 0 back, 1 filter sheet, 2 delete the history, 3 clear the box, 4 sort sheet
        binding.searchInput.btnBack.setOnClickListener(SearchClickListener(this, 0))
        binding.btnFilter.setOnClickListener(SearchClickListener(this, 1))
        binding.btnDeleteSearch.setOnClickListener(SearchClickListener(this, 2))
        binding.searchInput.tilSearch.setEndIconOnClickListener(SearchClickListener(this, 3))
        binding.btnSort.setOnClickListener(SearchClickListener(this, 4))
        binding.searchInput.etSearch.setOnEditorActionListener(SearchEditorActionListener(this))

        // First read of suggestAdapter, which creates it through its lazy factory.
        binding.rvSuggestListSearch.adapter = suggestAdapter
        binding.rvSuggestListSearch.layoutManager = LinearLayoutManager(requireContext())

        // Each emission builds a new helper and invokes it; the observers are bound to
        // viewLifecycleOwner, so they stop with the view.
        FlowExtensions.observe(viewLifecycleOwner, viewModel.tabState) { SearchSuggestionEventHandler(this)(it) }
        FlowExtensions.observe(viewLifecycleOwner, viewModel.errorState) { SearchHistoryChipsUpdater(this)(it) }
        FlowExtensions.observe(viewLifecycleOwner, viewModel.formState, SearchMessageCollector(this))
        // The activity's MainViewModel loads the categories the filter sheet lists.
        MainViewModel.loadInitialData(mainViewModel.value)
        FlowExtensions.observe(viewLifecycleOwner, mainViewModel.value.categoryState, SearchCategoryLoader(this))

        // A search from a category starts on its results, filtered by that category.
        args.category?.let {
            // For example, a category argument switches to the results tab, runs a search with
            // that one category, and copies the filter state with categories set to that single
            // item.
            viewModel.setTab(SearchEvent)
            viewModel.runSearch(CategoriesChanged(listOf(it)))
            // The copy keeps the price and condition fields. Because filterState feeds searchFlow
            // below, this change also drives the first combined fetch.
            viewModel.filterState.value = viewModel.filterState.asStateFlow().value.copy(categories = listOf(it))
        }

        val screenType = args.screenType

        // Starts as "", so with no typing the debounce still emits the empty query after 500 ms.
        // As a StateFlow, it drops a repeated equal text.
        val newKeystrokeFlow = MutableStateFlow("")
        // The watcher is given newKeystrokeFlow, the only source of keyStrokeFlow.
        binding.searchInput.etSearch.addTextChangedListener(SearchTextWatcher(2, newKeystrokeFlow, SearchUiLambda(this, 2)))
        // A value passes only after 500 ms with no newer one, so quickly typing "shoe" gives a
        // single "shoe", and " shoe " is trimmed to "shoe". flowOn moves the debounce and map onto
        // the IO dispatcher.
        val keyStrokeFlow =
            newKeystrokeFlow.debounce(500L).map { it.trim() }.flowOn(Dispatchers.IO)
        // Each text, and each filter applied from the sheet, searches again.
        val searchFlow = keyStrokeFlow.combine(viewModel.filterState) { query, filter -> query to filter }

        // screenType is a String compared against enum names, not the enum itself.
        when (screenType) {
            ScreenType.HomeFragment.name, ScreenType.SellFragment.name, ScreenType.CategoryFragment.name -> {
                binding.rvSearch.adapter = searchListAdapter
                binding.rvSearch.layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                // The same listener instance is saved so that onDestroyView can remove exactly
                // this object.
                searchListAdapter.addLoadStateListener(SearchUiLambda(this, 0).also { sellLoadStateListener = it })
                // keyStrokeFlow is cold, so this collection and the one inside searchFlow each run
                // their own debounce over the same state flow.
                collect(keyStrokeFlow, SearchQueryCollector(this))
                // The sort is always "time" here.
                collect(searchFlow) { (query, filter) -> localSearch(query, filter, "time") }
                FlowExtensions.observe(viewLifecycleOwner, viewModel.selectedFilter) { SearchResultsRefresher(this)(it) }
                FlowExtensions.observe(viewLifecycleOwner, viewModel.resultsState) { SearchScreenTypeFetcher(this)(it) }
                collect(viewModel.searchEvents.receiveAsFlow(), SearchStateCollector(this))
            }

            ScreenType.BuyFragment.name -> {
                // Buy searches send only query and sort, so the filter sheet is hidden.
                binding.btnFilter.isVisible = false
                // pagingAdapter() returns the lazy buyAdapter, so both calls use the same
                // instance.
                binding.rvSearch.adapter = pagingAdapter()
                binding.rvSearch.layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                pagingAdapter().addLoadStateListener(SearchUiLambda(this, 1).also { buyLoadStateListener = it })
                collect(keyStrokeFlow) { SearchQueryHandler(this)(it) }
                // The filter is ignored, yet a filter change still re-runs getPost with the
                // current query.
                collect(searchFlow) { (query, _) -> getPost(query, "time") }
                FlowExtensions.observe(viewLifecycleOwner, viewModel.selectedItemState) { SearchResultsRefresher(this)(it) }
                FlowExtensions.observe(viewLifecycleOwner, viewModel.pendingResultsState, SearchPagingCollector(this))
                collect(viewModel.uiEvents.receiveAsFlow()) { SearchNotFoundVisibilityHandler(this)(it) }
            }

            else -> {
                // Any other non-null value returns silently. In both cases no result list or
                // search flow is set up, while the listeners and observers above stay active.
                if (screenType == null) {
                    Toast.makeText(requireContext(), "Screen type is null", Toast.LENGTH_SHORT).show()
                }
                return
            }
        }
    }

    /** Collects [flow] while this view is started. */
    private fun <T> collect(flow: Flow<T>, action: suspend (T) -> Unit) {
        // The launch is in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.collectLatestWhenStartedSuspend(flow, action) }
    }

    /** A result card: sell cards open the sell detail, buy rows the buy detail. */
    override fun openSellDetail(postId: Int, userId: Int) = onSellItemResultList(postId, userId)

    /**
     * Both overrides pass postId into the position parameter of the result-list handlers.
     */
    override fun openBuyDetail(postId: Int, userId: Int) = onBuyItemResultList(postId, userId)

    /**
     * Shows the results tab before navigating, so that on return the results are still shown.
     */
    fun onSellItemResultList(position: Int, userId: Int) {
        viewModel.setTab(SearchEvent)
        // The action's arguments are cast to MutableMap and filled in place under these keys
        // before navigating.
        findNavController().navigate(
            SellDetailAction().apply {
                (arguments as MutableMap<String, Any>)["argSellPostId"] = position
                (arguments as MutableMap<String, Any>)["argSellPostUserId"] = userId
            }
        )
    }

    fun onBuyItemResultList(position: Int, userId: Int) {
        viewModel.setTab(SearchEvent)
        findNavController().navigate(
            BuyDetailAction().apply {
                (arguments as MutableMap<String, Any>)["argBuyPostId"] = position
                (arguments as MutableMap<String, Any>)["argBuyPostUserId"] = userId
            }
        )
    }

    /**
     * Category clicks do nothing on this screen; only selection changes matter.
     */
    override fun onCategoryClick(category: CategoryVO) {}

    /**
     * Updates the first entry with a matching id, then searches with every checked category. For
     * example, with ids 1, 2 and 3 where only 1 is checked, checking 3 sends CategoriesChanged([1,
     * 3]). With no match nothing is updated, but the search still runs. filterState is not changed
     * here.
     */
    override fun onCategoryItemSelect(category: CategoryVO, isChecked: Boolean) {

        var preSelectedCategory: CategoryVO? = null
        for (cat in categories) {
            if (cat.id == category.id) {
                preSelectedCategory = cat
                break
            }
        }

        // Update the isChecked property of the preselected category
        preSelectedCategory?.isChecked = isChecked
        viewModel.runSearch(CategoriesChanged(categories.filter {
            it.isChecked
        }))

        // Logs the ids of all listed categories, not only the checked ones.
        Log.i("PageSourceFilter", "Category: ${categories.map { it.id }}")
    }

    fun getPost(query: String, sort: String) {
        val viewModel = searchViewModel
        val body = BuyPostListFilterBody(query, sort)
        // Launched in the view model's scope, so the fetch continues even if the view is
        // destroyed.
        viewModel.viewModelScope.launch { viewModel.fetchBuyPostList(body) }
    }

    fun localSearch(query: String, filterState: FilterState, sort: String) {
        val viewModel = searchViewModel
        // Category ids are converted with toInt, while condition ids are passed as they are.
        val body = SellPostListFilterBody(
            query,
            filterState.minPrice,
            filterState.maxPrice,
            filterState.categories.map { it.id.toInt() },
            filterState.conditions.map { it.id },
            sort
        )
        viewModel.viewModelScope.launch { viewModel.fetchSellPostList(body) }
    }

    fun applySearch(filterState: FilterState, screenType: String?) {
        // Reads the current text without trimming or debouncing, unlike the flow path.
        val query = binding.searchInput.etSearch.text.toString()
        // Any other screen type, null included, goes to getPost, which ignores filterState.
        when (screenType) {
            ScreenType.HomeFragment.name, ScreenType.SellFragment.name, ScreenType.CategoryFragment.name ->
                localSearch(query, filterState, "time")

            else -> getPost(query, "time")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters are lazy fields of the fragment and outlive its view, so the listeners are
        // removed before the binding is cleared.
        sellLoadStateListener?.let { searchListAdapter.removeLoadStateListener(it) }
        sellLoadStateListener = null
        buyLoadStateListener?.let { pagingAdapter().removeLoadStateListener(it) }
        buyLoadStateListener = null
        _binding = null
    }

    /**
     * Each value is created on first read by SearchLazyFactory with a selector, then cast, and
     * lives as long as the fragment instance rather than its view.
     */
    val suggestAdapter: SuggestAdapter by lazy { SearchLazyFactory(this, 4)() as SuggestAdapter }
    private val buyAdapter: PostAdapter by lazy { SearchLazyFactory(this, 0)() as PostAdapter }
    val searchListAdapter: SellPostListAdapter by lazy { SearchLazyFactory(this, 2)() as SellPostListAdapter }
    val languagePreferences: LanguagePreferences by lazy { SearchLazyFactory(this, 1)() as LanguagePreferences }
    /** The categories the filter sheet lists (MainViewModel's, through SearchCategoryLoader). */
    var categories = mutableListOf<CategoryVO>()

    /**
     * Both accessors return the same lazy instances the rest of the fragment uses.
     */
    fun resultPagingAdapter() = searchListAdapter
    fun pagingAdapter() = buyAdapter

}
