package com.peltebex.imyanmarmarket.core.presentation.fragments

import C2.n_2
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import buy.BuyAdapter
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.presentation.adapters.CategoryAdapter
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSearchBinding
import databinding.SearchFragmentInputDialogBinding
import decoration.SearchListDecoration
import app.event.CategoriesChanged
import app.event.SearchEvent
import filter.FilterState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import listener.BuyActionListener
import listener.CategoryItemListener
import listener.SellActionListener
import screen.ScreenType
import app.search.SearchFragmentArgs
import search.SearchFragmentDirections
import sell.SellAdapter
import app.adapter.SuggestAdapter
import util.FlowExtensions

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment(), SellActionListener,
    BuyActionListener,
    CategoryItemListener {

    private val navArgs by navArgs<SearchFragmentArgs>()
    private var _binding: FragmentSearchBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so view access stays within the
     * view's lifetime.
     */
    private val binding get() = _binding!!
    private val searchViewModel: SearchViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    private val coreViewModel: CoreViewModel by activityViewModels()
    private lateinit var dialogBinding: SearchFragmentInputDialogBinding
    private lateinit var bottomSheetDialog: n_2
    private var hasSearched = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Mirrors the view model's visibility flag onto the activity's bottom navigation, app bar
        // and new-post button.
        FlowExtensions.launchAndRepeatWithViewLifecycle(
            this, searchViewModel.bottomAppBarVisibility.asStateFlow()
        ) { visible ->
            requireActivity().run {
                findViewById<BottomNavigationView>(R.id.btn_nav_view_main).isVisible = visible
                findViewById<BottomAppBar>(R.id.bottom_app_bar).isVisible = visible
                findViewById<FloatingActionButton>(R.id.fab_new_post).isVisible = visible
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val bottomNav: BottomNavigationView = activity.findViewById(R.id.btn_nav_view_main)
        val bottomAppBar: BottomAppBar = activity.findViewById(R.id.bottom_app_bar)
        val fabNew: FloatingActionButton = activity.findViewById(R.id.fab_new_post)
        // Hides the activity's bottom chrome while searching. Only bottomAppBarVisibility shows it
        // again.
        bottomNav.isVisible = false
        bottomAppBar.isVisible = false
        fabNew.isVisible = false

        binding.dialogInputLayoutIn.btnClose.setOnClickListener { findNavController().navigateUp() }

        binding.dialogInputLayoutIn.btnFilterSearch.setOnClickListener {
            findNavController().navigate(
                SearchFragmentDirections.actionSearchFragmentToFilterFragment(
                    binding.dialogInputLayoutIn.etSearch.text.toString()
                )
            )
        }
        binding.btnSearch.setOnClickListener {
            searchPosts(searchViewModel.filterState.asStateFlow().value, navArgs.argScreenType)
        }

        binding.dialogInputLayoutIn.ilSearchView.setEndIconOnClickListener {
            binding.dialogInputLayoutIn.etSearch.text?.clear()
        }

        binding.chipSortGroup.setOnClickListener { mainViewModel.onSortClicked() }

        FlowExtensions.collectWithViewLifecycle(this, searchViewModel.messages.receiveAsFlow()) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }

        binding.rvSuggestedList.adapter = suggestAdapter
        binding.rvSuggestedList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSuggestedList.addItemDecoration(SearchListDecoration(context))

        // Skip the reset when coming back from a post detail screen
        if (!searchViewModel.isItemDetailClicked.asStateFlow().value) {
            searchViewModel.resetSearch()
            mainViewModel.refreshData()
            // The filter state is copied with only the argument category, so the first search uses
            // it whatever filterState holds right now.
            navArgs.argCategory?.let {
                searchViewModel.onEvent(SearchEvent)
                searchViewModel.setCategoryChange(CategoriesChanged(listOf(it)))
                searchPosts(
                    searchViewModel.filterState.asStateFlow().value.copy(categories = listOf(it)),
                    navArgs.argScreenType
                )
            }
        }

        // Text set here, once the listener below is attached, also enters the debounced keystroke
        // flow.
        FlowExtensions.launchAndRepeatWithViewLifecycle(
            this, mainViewModel.searchQueryText.asStateFlow()
        ) { query ->
            binding.dialogInputLayoutIn.etSearch.setText(query)
        }

        // The search key searches at once, without the debounce. Returning true consumes the
        // action, and false leaves other actions to default handling.
        binding.dialogInputLayoutIn.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchPosts(searchViewModel.filterState.asStateFlow().value, navArgs.argScreenType)
                true
            } else {
                false
            }
        }

        FlowExtensions.launchAndRepeatWithViewLifecycle(
            this, searchViewModel.suggestions.asStateFlow()
        ) { data ->
            suggestAdapter.submitList(data)
        }

        FlowExtensions.launchAndRepeatWithViewLifecycle(
            this, searchViewModel.categoryList.asStateFlow()
        ) { data ->
            categories = data.toMutableList()
        }

        val screenType = navArgs.argScreenType

        val onSearchTextChanged: (String) -> Unit = { text ->
            binding.dialogInputLayoutIn.ilSearchView.isEndIconVisible = text.isNotEmpty()
        }
        // StateFlow drops a value equal to the current one and starts at "", so the empty query
        // also reaches the search after the debounce. The trim runs after that check: "a" then "a
        // " are both emitted, and each searches for "a".
        val newKeystrokeFlow = MutableStateFlow("")
        binding.dialogInputLayoutIn.etSearch.doOnTextChanged { text, _, _, _ ->
            newKeystrokeFlow.value = text.toString()
            onSearchTextChanged(text.toString())
        }
        // Only the last text within 500 ms passes. Typing "ab" then "abc" quickly sends just
        // "abc". Debounce and trim run on IO, and the collectors below run in their own context.
        val keyStrokeFlow =
            newKeystrokeFlow.debounce(500L).map { it.trim() }.flowOn(Dispatchers.IO)

        // The screen type is compared as an enum name string. Home, Sell and Category screens
        // share the sell results.
        when (screenType) {
            ScreenType.HomeFragment.name, ScreenType.SellFragment.name, ScreenType.CategoryFragment.name -> {
                binding.rvResultList.adapter = sellAdapter
                binding.rvResultList.layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                sellAdapter.setHorizontalSpaceWidth(2)
                FlowExtensions.collectWithViewLifecycle(this, keyStrokeFlow) { query ->
                    searchSellPosts(query, searchViewModel.filterState.asStateFlow().value, "time")
                }
                FlowExtensions.launchAndRepeatWithViewLifecycle(
                    this, searchViewModel.sellPostList.asStateFlow()
                ) { data ->
                    sellAdapter.submitList(data)
                }
                FlowExtensions.launchAndRepeatWithViewLifecycle(
                    this, searchViewModel.sellPostLoading.asStateFlow()
                ) { isLoading ->
                    binding.containerLoading.isVisible = isLoading
                }
                // The post id is passed as the position argument of the detail action.
                sellAdapter.setOnItemDetailApi { data ->
                    onSellItemResultList(data.id, data.user.id)
                }
                FlowExtensions.collectWithViewLifecycle(
                    this, searchViewModel.sellPostErrors.receiveAsFlow()
                ) {
                    Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                }
            }

            ScreenType.BuyFragment.name -> {
                // Buy searches send only query and sort, so the filter screen is hidden.
                binding.dialogInputLayoutIn.btnFilterSearch.isVisible = false
                binding.rvResultList.adapter = buyAdapter
                binding.rvResultList.layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                buyAdapter.setHorizontalSpaceWidth(2)
                FlowExtensions.collectWithViewLifecycle(this, keyStrokeFlow) { query ->
                    searchBuyPosts(query, "time")
                }
                FlowExtensions.launchAndRepeatWithViewLifecycle(
                    this, searchViewModel.buyPostList.asStateFlow()
                ) { data ->
                    buyAdapter.submitList(data)
                }
                FlowExtensions.launchAndRepeatWithViewLifecycle(
                    this, searchViewModel.buyPostLoading.asStateFlow()
                ) { isLoading ->
                    binding.containerLoading.isVisible = isLoading
                }
                buyAdapter.setOnBuyItemDetailApi { data ->
                    onBuyItemResultList(data.id, data.user.id)
                }
                FlowExtensions.collectWithViewLifecycle(
                    this, searchViewModel.buyPostErrors.receiveAsFlow()
                ) {
                    Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                // An unknown or null type wires no result list and no keystroke search. Only null
                // shows a message.
                if (screenType == null) {
                    Toast.makeText(requireContext(), "Screen type is null", Toast.LENGTH_SHORT).show()
                }
                return
            }
        }
    }

    /**
     * Sets the flag before navigating so that on return onViewCreated skips the reset and keeps
     * the current results. While the flag stays true, searchPosts does nothing.
     */
    override fun onSellItemResultList(position: Int, userId: Int) {
        searchViewModel.onEvent(SearchEvent)
        searchViewModel.setIsItemDetailClicked(true)
        findNavController().navigate(
            SearchFragmentDirections.actionSearchFragmentToPostDetailFragment(
                position, userId
            )
        )
    }

    override fun onBuyItemResultList(position: Int, userId: Int) {
        searchViewModel.onEvent(SearchEvent)
        searchViewModel.setIsItemDetailClicked(true)
        findNavController().navigate(
            SearchFragmentDirections.actionSearchFragmentToBuyDetailFragment(
                position,
                userId
            )
        )
    }

    override fun onCategoryClick(category: CategoryVO) {}

    /**
     * Matches by id and takes the first hit. With no match nothing is toggled, but the currently
     * checked list is still published.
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
        searchViewModel.setCategoryChange(CategoriesChanged(categories.filter {
            it.isChecked
        }))

        Log.i("PageSourceFilter", "Category: ${categories.map { it.id }}")
    }

    fun searchBuyPosts(query: String, sort: String) {
        val viewModel = searchViewModel
        val body = BuyPostListFilterBody(query, sort)
        // The request runs in the view model's scope, so it is not tied to this view's lifecycle.
        viewModel.viewModelScope.launch { viewModel.fetchBuyPostList(body) }
    }

    fun searchSellPosts(query: String, filterState: FilterState, sort: String) {
        val viewModel = searchViewModel
        // Blank or non-numeric prices become null through toLongOrNull. "1000" gives 1000, and
        // "1,000" gives null.
        val body = SellPostListFilterBody(
            query,
            filterState.minPrice?.toLongOrNull(),
            filterState.maxPrice?.toLongOrNull(),
            filterState.categories.map { it.id.toInt() },
            filterState.locations.map { it.id },
            sort
        )
        viewModel.viewModelScope.launch { viewModel.fetchSellPostList(body) }
    }

    /**
     * Reads the raw field text, untrimmed, unlike the debounced path. Any type other than the sell
     * screens, including null, falls to the buy search.
     */
    fun searchPosts(filterState: FilterState, screenType: String?) {
        val query = binding.dialogInputLayoutIn.etSearch.text.toString()
        if (!searchViewModel.isItemDetailClicked.asStateFlow().value) {
            when (screenType) {
                ScreenType.HomeFragment.name, ScreenType.SellFragment.name, ScreenType.CategoryFragment.name ->
                    searchSellPosts(query, filterState, "time")

                else -> searchBuyPosts(query, "time")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding, since the fragment can outlive its view.
        _binding = null
    }

    /**
     * Adapters are created on first use and hold this fragment as their listener. They outlive
     * each view, while the binding does not.
     */
    private val suggestAdapter: SuggestAdapter by lazy { SuggestAdapter(this) }
    private val buyAdapter: BuyAdapter by lazy { BuyAdapter(this) }
    private val sellAdapter: SellAdapter by lazy { SellAdapter(this) }
    private val categoryAdapter: CategoryAdapter by lazy { CategoryAdapter(this) }
    private var categories = mutableListOf<CategoryVO>()

}
