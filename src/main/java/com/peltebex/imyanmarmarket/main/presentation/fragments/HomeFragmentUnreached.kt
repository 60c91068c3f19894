// Lines of HomeFragment's rewrite that the joined screen no longer holds: the Hilt component plumbing it
// inlined (the app's ViewModelFactory does that work) and the rewrite's own code for what the
// decompiled helpers now do. Kept verbatim, in their original order, out of the build.
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
    // ...
import extensions.collectLatestWithLogging
    // ...
import listener.CategoryItemListener
import listener.SellDelegate
import navigation.navigateSafely

    private val binding get() = _binding!!

    private val mainViewModel: MainViewModel by viewModels()

    private val coreViewModel: CoreViewModel by activityViewModels()

    private val searchViewModel: SearchViewModel by activityViewModels()

    private lateinit var mCategoryTypeAdapter: CategoryTypeAdapter
    private lateinit var promotionPostListAdapter: SellPostAdapter

        ActivityResultContracts.RequestPermission()

    override fun onCategorySelected(selectedCategory: CategoryVO, isSelected: Boolean) {

    override fun navigateToCategory(category: CategoryVO) {
        val action = HomeFragmentDirections.actionHomeToSearch()
        action.setArgScreenType("CategoryFragment")
    // ...
        action.setArgCategory(category.copy(isSelected = true))
        findNavController().navigateSafely(action, null)

    override fun navigateToSellPost(postId: Int, talkUserId:Int) {
        val action = HomeFragmentDirections.actionHomeToSellPost()
        action.setArgSellPostId(postId)
        action.setArgSellPostUserId(talkUserId)
        findNavController().navigateSafely(action, null)

        this.requireActivity().findViewById<FloatingActionButton>(R.id.sellFloatingButton)

        val navBar = activity.findViewById<BottomNavigationView>(R.id.nav)
        val botAppBar = activity.findViewById<BottomAppBar>(R.id.mainBotAppBar)
        val floatingButton = activity.findViewById<FloatingActionButton>(R.id.sellFloatingButton)

        // POST_NOTIFICATIONS is a runtime permission only from API 33. The result callback ignores
        // the answer, and the request repeats on every view creation while it is not granted.
    // ...
            ) {
    // ...
        coreViewModel.loadLoginUserId()
        searchViewModel.updateSearchState(false)
        // Read once, right after loadLoginUserId. If it is 0 here, the profile and account loads
        // and both subscriptions are skipped for this view.
        val loginId = coreViewModel.loginUserId.asStateFlow().value.toInt()
    // ...
            accountViewModel.loadUserProfile(coreViewModel.loginUserId.asStateFlow().value.toInt())
            accountViewModel.loadUserAccount(coreViewModel.loginUserId.asStateFlow().value.toInt())
            // Each collect suspends while its flow is active, so the two collectors need separate
            // coroutines. The view-lifecycle scope cancels them in onDestroyView, before the
            // binding is cleared.
            viewLifecycleOwner.lifecycleScope.launch {
                subscribeSellPostEvents()
    // ...
            viewLifecycleOwner.lifecycleScope.launch {
                subscribeUiState()

        binding.homeMenu.setOnClickListener {
            val action = HomeFragmentDirections.actionHomeToConfig()
            findNavController().navigateSafely(action, null)

        binding.homeSearch.setOnClickListener {
            val action = HomeFragmentDirections.actionHomeToSearch()
            // The same search destination is opened with "CategoryFragment" from
            // navigateToCategory. This value marks entry from the search box.
            action.setArgScreenType("HomeFragment")
            findNavController().navigateSafely(action, null)

        binding.homeMessage.setOnClickListener {
            val action = HomeFragmentDirections.actionGlobalTalkList()
            findNavController().navigateSafely(action, null)

        floatingButtonLazy.value.setOnClickListener {
            val action = HomeFragmentDirections.actionHomeToSellNew()
            findNavController().navigateSafely(action, null)

            val action = HomeFragmentDirections.actionHomeToNotification()
            findNavController().navigateSafely(action, null)

        mCategoryTypeAdapter = CategoryTypeAdapter(session.defaultLanguage, this)
    // ...
        binding.promotionSellPostRecyclerView.adapter = promotionPostListAdapter
        binding.promotionSellPostRecyclerView.layoutManager = LinearLayoutManager(

            mainViewModel.loadInitialData()
    // ...
                mainViewModel.loadPromotionSellPost()

            if (coreViewModel.loginUserId.asStateFlow().value.toInt() != 0) {
                accountViewModel.loadUserAccount(coreViewModel.loginUserId.asStateFlow().value.toInt())
    // ...
        }

        collectLatestWithLogging(mainViewModel.categoryResource.asStateFlow()) {
            handleCategoryResource(category = it)
        }

        collectLatestWithLogging(mainViewModel.promotionPostResource.asStateFlow()) {
            handlePromotionPostResource(promotionResponse = it)
        }

        TabLayoutMediator(binding.filterTab, binding.homeViewPager, CategoryTabListener(this)).attach()

    }

    private suspend fun subscribeSellPostEvents() {
        coreViewModel.sellPostEvents.collect { sellPostId ->
            val action = HomeFragmentDirections.actionHomeToSellPost()
            action.setArgSellPostId(sellPostId)
            // The event carries only the post id, so the user id is passed as 0.
            action.setArgSellPostUserId(0)
            findNavController().navigateSafely(action, null)
        }
    }

    private suspend fun subscribeUiState() {
        coreViewModel.messages.collect { message ->
            toastWithMessage(message)
        }
    }

        val navBar = activity.findViewById<BottomNavigationView>(R.id.nav)
        val botAppBar = activity.findViewById<BottomAppBar>(R.id.mainBotAppBar)
        val floatingButton = activity.findViewById<FloatingActionButton>(R.id.sellFloatingButton)
    // ...
    }

    }

    }

    }
}
