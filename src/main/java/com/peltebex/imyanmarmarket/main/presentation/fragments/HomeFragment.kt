package com.peltebex.imyanmarmarket.main.presentation.fragments

import adapter.CategoryPagerAdapter
import adapter.CategoryTypeAdapter
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayoutMediator
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.HomeBinding
import extensions.collectLatestWithLogging
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import listener.CategoryItemListener
import listener.SellDelegate
import navigation.navigateSafely
import app.common.LanguagePreferences
import app.sell.adapter.SellPostAdapter

@AndroidEntryPoint
class HomeFragment : Fragment(), CategoryItemListener, SellDelegate {

    private var _binding: HomeBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so the binding must not be touched
     * from callbacks that outlive the view.
     */
    private val binding get() = _binding!!

    private val mainViewModel: MainViewModel by viewModels()

    private val coreViewModel: CoreViewModel by activityViewModels()

    private val searchViewModel: SearchViewModel by activityViewModels()

    private val accountViewModel: AccountViewModel by activityViewModels()

    private val chatViewModel: ChatViewModel by activityViewModels()

    private lateinit var mCategoryTypeAdapter: CategoryTypeAdapter
    private lateinit var promotionPostListAdapter: SellPostAdapter

    /**
     * Lives on the fragment instance, not the view. A view rebuilt after returning from the back
     * stack skips the initial loads below.
     */
    private var hasLoadedData = false

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
    }

    override fun onCategorySelected(selectedCategory: CategoryVO, isSelected: Boolean) {
    }

    override fun navigateToCategory(category: CategoryVO) {
        val action = HomeFragmentDirections.actionHomeToSearch()
        action.setArgScreenType("CategoryFragment")
        // Sends a copy marked selected, leaving the adapter's own item unchanged.
        action.setArgCategory(category.copy(isSelected = true))
        findNavController().navigateSafely(action, null)
    }

    override fun navigateToSellPost(postId: Int, talkUserId:Int) {
        val action = HomeFragmentDirections.actionHomeToSellPost()
        action.setArgSellPostId(postId)
        action.setArgSellPostUserId(talkUserId)
        findNavController().navigateSafely(action, null)
    }

    private val sessionLazy = lazy {
        LanguagePreferences(requireContext())
    }

    private val floatingButtonLazy = lazy {
        this.requireActivity().findViewById<FloatingActionButton>(R.id.sellFloatingButton)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = HomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val navBar = activity.findViewById<BottomNavigationView>(R.id.nav)
        val botAppBar = activity.findViewById<BottomAppBar>(R.id.mainBotAppBar)
        val floatingButton = activity.findViewById<FloatingActionButton>(R.id.sellFloatingButton)
        // Other screens, such as NotificationFragment, hide these activity-owned bars. They are
        // shown again here and in onResume.
        navBar.isVisible = true
        botAppBar.isVisible = true
        floatingButton.isVisible = true


        // POST_NOTIFICATIONS is a runtime permission only from API 33. The result callback ignores
        // the answer, and the request repeats on every view creation while it is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        coreViewModel.loadLoginUserId()
        searchViewModel.updateSearchState(false)
        // Read once, right after loadLoginUserId. If it is 0 here, the profile and account loads
        // and both subscriptions are skipped for this view.
        val loginId = coreViewModel.loginUserId.asStateFlow().value.toInt()
        if (loginId!= 0){
            accountViewModel.loadUserProfile(coreViewModel.loginUserId.asStateFlow().value.toInt())
            accountViewModel.loadUserAccount(coreViewModel.loginUserId.asStateFlow().value.toInt())
            // Each collect suspends while its flow is active, so the two collectors need separate
            // coroutines. The view-lifecycle scope cancels them in onDestroyView, before the
            // binding is cleared.
            viewLifecycleOwner.lifecycleScope.launch {
                subscribeSellPostEvents()
            }
            viewLifecycleOwner.lifecycleScope.launch {
                subscribeUiState()
            }

        }

        binding.homeMenu.setOnClickListener {
            val action = HomeFragmentDirections.actionHomeToConfig()
            findNavController().navigateSafely(action, null)
        }

        binding.homeSearch.setOnClickListener {
            val action = HomeFragmentDirections.actionHomeToSearch()
            // The same search destination is opened with "CategoryFragment" from
            // navigateToCategory. This value marks entry from the search box.
            action.setArgScreenType("HomeFragment")
            findNavController().navigateSafely(action, null)
        }

        binding.homeMessage.setOnClickListener {
            val action = HomeFragmentDirections.actionGlobalTalkList()
            findNavController().navigateSafely(action, null)

        }

        // The button belongs to the activity, so this replaces any listener set by another screen.
        // The lazy caches the lookup for the life of this fragment instance.
        floatingButtonLazy.value.setOnClickListener {
            val action = HomeFragmentDirections.actionHomeToSellNew()
            findNavController().navigateSafely(action, null)
        }

        binding.topSellPost.notificationLogo.setOnClickListener {
            val action = HomeFragmentDirections.actionHomeToNotification()
            findNavController().navigateSafely(action, null)
        }

        val session = sessionLazy.value
        // The language is read once per view creation. A change takes effect only when the view is
        // rebuilt.
        mCategoryTypeAdapter = CategoryTypeAdapter(session.defaultLanguage, this)
        binding.categoryTypeRecyclerView.adapter = mCategoryTypeAdapter
        binding.categoryTypeRecyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        promotionPostListAdapter = SellPostAdapter(this)
        binding.promotionSellPostRecyclerView.adapter = promotionPostListAdapter
        binding.promotionSellPostRecyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )

        if (!hasLoadedData) {
            mainViewModel.loadInitialData()
            // Runs in the ViewModel's scope, so the load continues if the view is destroyed
            // mid-request.
            mainViewModel.viewModelScope.launch {
                mainViewModel.loadPromotionSellPost()
            }

            if (coreViewModel.loginUserId.asStateFlow().value.toInt() != 0) {
                accountViewModel.loadUserAccount(coreViewModel.loginUserId.asStateFlow().value.toInt())
            }
            hasLoadedData = true
        }

        collectLatestWithLogging(mainViewModel.categoryResource.asStateFlow()) {
            handleCategoryResource(category = it)
        }

        collectLatestWithLogging(mainViewModel.promotionPostResource.asStateFlow()) {
            handlePromotionPostResource(promotionResponse = it)
        }

        val pagerAdapter = CategoryPagerAdapter(this)
        binding.homeViewPager.adapter = pagerAdapter

        // attach throws if the ViewPager2 has no adapter, so the adapter must be set first.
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

    override fun onResume() {
        super.onResume()
        Log.d("LogData", "HomeFragment: ----onResume----")
        val activity = requireActivity()
        val navBar = activity.findViewById<BottomNavigationView>(R.id.nav)
        val botAppBar = activity.findViewById<BottomAppBar>(R.id.mainBotAppBar)
        val floatingButton = activity.findViewById<FloatingActionButton>(R.id.sellFloatingButton)
        navBar.isVisible = true
        botAppBar.isVisible = true
        floatingButton.isVisible = true
    }

    override fun onPause() {
        super.onPause()
        Log.d("LogData", "HomeFragment: ----onPause----")
    }

    override fun onStop() {
        super.onStop()
        Log.d("LogData", "HomeFragment: ----onStop----")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not retained.
        _binding = null
    }
}
