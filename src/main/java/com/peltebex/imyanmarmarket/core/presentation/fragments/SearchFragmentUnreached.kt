// Lines of SearchFragment's rewrite that the joined screen no longer holds: the Hilt component plumbing it
// inlined (the app's ViewModelFactory does that work) and the rewrite's own code for what the
// decompiled helpers now do. Kept verbatim, in their original order, out of the build.
import com.google.android.material.bottomsheet.BottomSheetDialog
    // ...
import android.view.inputmethod.EditorInfo
    // ...
import androidx.core.widget.doOnTextChanged
    // ...
import buy.BuyAdapter
    // ...
import com.peltebex.imyanmarmarket.core.presentation.adapters.CategoryAdapter
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
    // ...
import databinding.SearchFragmentInputDialogBinding
import decoration.SearchListDecoration
    // ...
import filter.FilterState
    // ...
import listener.BuyActionListener
import listener.CategoryItemListener
import listener.SellActionListener
    // ...
import search.SearchFragmentDirections
import sell.SellAdapter
    // ...
import util.FlowExtensions

class SearchFragment : Hilt_SearchFragment(), SellActionListener,

    private val navArgs by navArgs<SearchFragmentArgs>()
    // ...
    private val binding get() = _binding!!
    private val searchViewModel: SearchViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    private val coreViewModel: CoreViewModel by activityViewModels()
    private lateinit var dialogBinding: SearchFragmentInputDialogBinding
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private var hasSearched = false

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

        val bottomNav: BottomNavigationView = activity.findViewById(R.id.btn_nav_view_main)
        val bottomAppBar: BottomAppBar = activity.findViewById(R.id.bottom_app_bar)
        val fabNew: FloatingActionButton = activity.findViewById(R.id.fab_new_post)
        // Hides the activity's bottom chrome while searching. Only bottomAppBarVisibility shows it
        // again.

        binding.dialogInputLayoutIn.btnClose.setOnClickListener { findNavController().navigateUp() }

        binding.dialogInputLayoutIn.btnFilterSearch.setOnClickListener {
    // ...
                SearchFragmentDirections.actionSearchFragmentToFilterFragment(
                    binding.dialogInputLayoutIn.etSearch.text.toString()
    // ...
        binding.btnSearch.setOnClickListener {
            searchPosts(searchViewModel.filterState.asStateFlow().value, navArgs.argScreenType)

        binding.dialogInputLayoutIn.ilSearchView.setEndIconOnClickListener {
            binding.dialogInputLayoutIn.etSearch.text?.clear()

        binding.chipSortGroup.setOnClickListener { mainViewModel.onSortClicked() }

        FlowExtensions.collectWithViewLifecycle(this, searchViewModel.messages.receiveAsFlow()) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()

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

        // Text set here, once the listener below is attached, also enters the debounced keystroke
        // flow.
        FlowExtensions.launchAndRepeatWithViewLifecycle(
            this, mainViewModel.searchQueryText.asStateFlow()
        ) { query ->
            binding.dialogInputLayoutIn.etSearch.setText(query)

        // The search key searches at once, without the debounce. Returning true consumes the
        // action, and false leaves other actions to default handling.
        binding.dialogInputLayoutIn.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchPosts(searchViewModel.filterState.asStateFlow().value, navArgs.argScreenType)
                true
            } else {
                false

        FlowExtensions.launchAndRepeatWithViewLifecycle(
            this, searchViewModel.suggestions.asStateFlow()
        ) { data ->
            suggestAdapter.submitList(data)

        FlowExtensions.launchAndRepeatWithViewLifecycle(
            this, searchViewModel.categoryList.asStateFlow()
        ) { data ->
            categories = data.toMutableList()

        val screenType = navArgs.argScreenType

        val onSearchTextChanged: (String) -> Unit = { text ->
            binding.dialogInputLayoutIn.ilSearchView.isEndIconVisible = text.isNotEmpty()
    // ...
        binding.dialogInputLayoutIn.etSearch.doOnTextChanged { text, _, _, _ ->
            newKeystrokeFlow.value = text.toString()
            onSearchTextChanged(text.toString())

                binding.rvResultList.adapter = sellAdapter
                binding.rvResultList.layoutManager =
    // ...
                sellAdapter.setHorizontalSpaceWidth(2)
                FlowExtensions.collectWithViewLifecycle(this, keyStrokeFlow) { query ->
                    searchSellPosts(query, searchViewModel.filterState.asStateFlow().value, "time")
    // ...
                FlowExtensions.launchAndRepeatWithViewLifecycle(
                    this, searchViewModel.sellPostList.asStateFlow()
                ) { data ->
                    sellAdapter.submitList(data)
    // ...
                FlowExtensions.launchAndRepeatWithViewLifecycle(
                    this, searchViewModel.sellPostLoading.asStateFlow()
                ) { isLoading ->
                    binding.containerLoading.isVisible = isLoading
    // ...
                // The post id is passed as the position argument of the detail action.
                sellAdapter.setOnItemDetailApi { data ->
                    onSellItemResultList(data.id, data.user.id)
    // ...
                FlowExtensions.collectWithViewLifecycle(
                    this, searchViewModel.sellPostErrors.receiveAsFlow()
                ) {
                    Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
    // ...
            }

                // Buy searches send only query and sort, so the filter screen is hidden.
                binding.dialogInputLayoutIn.btnFilterSearch.isVisible = false
                binding.rvResultList.adapter = buyAdapter
                binding.rvResultList.layoutManager =
    // ...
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

                }
    // ...
            }
        }
    }

     * Sets the flag before navigating so that on return onViewCreated skips the reset and keeps
     * the current results. While the flag stays true, searchPosts does nothing.
    // ...
    override fun onSellItemResultList(position: Int, userId: Int) {
        searchViewModel.onEvent(SearchEvent)
        searchViewModel.setIsItemDetailClicked(true)
    // ...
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

            }
        }

        searchViewModel.setCategoryChange(CategoriesChanged(categories.filter {

    }

    fun searchBuyPosts(query: String, sort: String) {
    // ...
    }

    fun searchSellPosts(query: String, filterState: FilterState, sort: String) {
    // ...
        // Blank or non-numeric prices become null through toLongOrNull. "1000" gives 1000, and
        // "1,000" gives null.
    // ...
            filterState.minPrice?.toLongOrNull(),
            filterState.maxPrice?.toLongOrNull(),
    // ...
            filterState.locations.map { it.id },
    // ...
        )
    // ...
    }

    fun searchPosts(filterState: FilterState, screenType: String?) {
        val query = binding.dialogInputLayoutIn.etSearch.text.toString()
        if (!searchViewModel.isItemDetailClicked.asStateFlow().value) {
    // ...
                    searchSellPosts(query, filterState, "time")

                else -> searchBuyPosts(query, "time")
            }
        }
    }

    }

    private val suggestAdapter: SuggestAdapter by lazy { SuggestAdapter(this) }
    private val buyAdapter: BuyAdapter by lazy { BuyAdapter(this) }
    private val sellAdapter: SellAdapter by lazy { SellAdapter(this) }
    private val categoryAdapter: CategoryAdapter by lazy { CategoryAdapter(this) }
    private var categories = mutableListOf<CategoryVO>()

}
