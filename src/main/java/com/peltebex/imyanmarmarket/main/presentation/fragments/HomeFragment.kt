/*
 * Builds the marketplace home screen and routes its taps to other screens. On each view creation
 * it shows the activity's bottom bar, app bar and floating button, asks for notification
 * permission on newer Android, and loads the signed-in user's profile when a nonzero id is
 * present. It then wires the header buttons and the floating button, builds two horizontal lists
 * and a tab-linked pager, and observes MainViewModel's category and promotion states. Initial data
 * loads run once per fragment instance, while adapters and observers are rebuilt with every view.
 */
package com.peltebex.imyanmarmarket.main.presentation.fragments

import adapter.CategoryPagerAdapter
import adapter.CategoryTypeAdapter
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import app.flow2.FlowExtensions
import app.flow2.navigateByAction
import app.main.flows.loadPromotions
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
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.HomeBinding
import directions.ActionHomeToSearch
import directions.ActionHomeToSellDetail
import directions.CategoryCollector
import directions.HomeCallback
import directions.HomeClickListener
import directions.PromotionCollector
import androidx.navigation.ActionOnlyNavDirections
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.listener.CategoryItemListener
import app.sell.delegate.SellDelegate
import app.common.LanguagePreferences
import app.sell.adapter.SellPostAdapter

@AndroidEntryPoint
class HomeFragment : Fragment(), CategoryItemListener, SellDelegate {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, so reading binding
     * outside that window throws a NullPointerException.
     */
    private var _binding: HomeBinding? = null
    val binding get() = _binding!!

    /**
     * Scoped to this fragment, while the three activity-scoped models are shared with other
     * fragments of the same activity.
     */
    val mainViewModel: MainViewModel by viewModels()

    val viewModel: CoreViewModel by activityViewModels()

    private val accountViewModel: AccountViewModel by activityViewModels()

    private val chatViewModel: ChatViewModel by activityViewModels()

    /**
     * Only the fragment-scoped mainViewModel is built through this factory; activityViewModels()
     * uses the activity's own default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    /**
     * Both adapters are assigned in onViewCreated, and touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCategoryTypeAdapter: CategoryTypeAdapter
    lateinit var promotionPostListAdapter: SellPostAdapter

    /**
     * Lives on the fragment instance, not the view, so a view re-created from the back stack skips
     * the initial loads.
     */
    private var hasLoadedData = false

    // A denied permission shows the dialog that opens the app's settings (HomeCallback).
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), HomeCallback(this)
    )

    /**
     * Left empty: this screen navigates only on onCategoryClick.
     */
    override fun onCategoryItemSelect(category: CategoryVO, isChecked: Boolean) {
    }

    override fun onCategoryClick(category: CategoryVO) {
        val action = ActionHomeToSearch()
        action.arguments.put("argScreenType", "CategoryFragment")
        // Sends a copy marked checked and leaves the caller's category unchanged; the screen type
        // tells the search destination it came from a category.
        action.arguments.put("argCategory", category.copy(isChecked = true))
        findNavController().navigateByAction(action, null)
    }

    override fun openSellDetail(postId: Int, userId: Int) {
        // Passes both the post id and its owner's id to the sell detail screen.
        val action = ActionHomeToSellDetail()
        action.arguments.put("argSellPostId", postId)
        action.arguments.put("argSellPostUserId", userId)
        findNavController().navigateByAction(action, null)
    }

    /**
     * Deferred because requireContext() throws before the fragment is attached; the first read
     * happens in onViewCreated.
     */
    private val sessionLazy = lazy {
        LanguagePreferences(requireContext())
    }

    val languagePreferences get() = sessionLazy.value

    /**
     * Looks up the activity's floating button once and then reuses it for this fragment instance.
     */
    private val floatingButtonLazy = lazy {
        this.requireActivity().findViewById<FloatingActionButton>(R.id.fab_bnv)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the fragment framework attaches the returned root itself.
        _binding = HomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These bars belong to the activity and NotificationFragment hides them, so they are shown
        // again here and in onResume.
        val activity = requireActivity()
        val navBar = activity.findViewById<BottomNavigationView>(R.id.bnv_main)
        val botAppBar = activity.findViewById<BottomAppBar>(R.id.bar_bnv)
        val floatingButton = activity.findViewById<FloatingActionButton>(R.id.fab_bnv)
        navBar.isVisible = true
        botAppBar.isVisible = true
        floatingButton.isVisible = true


        // POST_NOTIFICATIONS is a runtime permission only from API 33. A denial shows HomeCallback's
        // settings dialog, and the request repeats on every view creation while it is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        viewModel.collectUserId()
        // Read once, right after collectUserId. If it is 0 here, the profile and account loads
        // are skipped for this view.
        val loginId = viewModel.userId.asStateFlow().value.toInt()
        if (loginId!= 0){
            // The own profile (loadOwnProfile) and the user account (loadUser), as Splash loads them.
            accountViewModel.loadOwnProfile(viewModel.userId.asStateFlow().value.toInt())
            accountViewModel.loadUser(viewModel.userId.asStateFlow().value.toInt())
        }

        // HomeClickListener kinds: 0 search (as "HomeFragment"), 1 all categories, 2 more
        // promotions, 3 create post, else chat.
        binding.homeMenu.setOnClickListener(HomeClickListener(this, 1))

        binding.homeSearch.setOnClickListener(HomeClickListener(this, 0))

        binding.homeMessage.setOnClickListener(HomeClickListener(this, 4))

        binding.tvSeeMoreHome2.setOnClickListener(HomeClickListener(this, 2))

        floatingButtonLazy.value.setOnClickListener(HomeClickListener(this, 3))

        // Plain action with no arguments, unlike the search and sell-detail routes.
        binding.topSellPost.notificationLogo.setOnClickListener {
            findNavController().navigateByAction(ActionOnlyNavDirections(R.id.action_homeFragment_to_notificationFragment), null)
        }

        // The language is read once and handed to the adapter, so a later change only shows up
        // when the view is built again.
        val session = sessionLazy.value
        mCategoryTypeAdapter = CategoryTypeAdapter(session.getLanguage(), this)
        binding.categoryTypeRecyclerView.adapter = mCategoryTypeAdapter
        binding.categoryTypeRecyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Receives the fragment as its SellDelegate, whose openSellDetail opens the chosen post.
        promotionPostListAdapter = SellPostAdapter(this)
        binding.rvPromotionPosts.adapter = promotionPostListAdapter
        binding.rvPromotionPosts.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )

        if (!hasLoadedData) {
            MainViewModel.loadInitialData(mainViewModel)
            // Runs in the ViewModel's scope, so the promotion load outlives this view and is
            // cancelled only when mainViewModel is cleared.
            mainViewModel.viewModelScope.launch {
                mainViewModel.loadPromotions()
            }

            // On the first view creation with a nonzero id, loadUser is therefore called both
            // above and here with the same id.
            if (viewModel.userId.asStateFlow().value.toInt() != 0) {
                accountViewModel.loadUser(viewModel.userId.asStateFlow().value.toInt())
            }
            hasLoadedData = true
        }

        // Tied to viewLifecycleOwner and registered again on each view creation, so a re-created
        // view starts from the latest category and promotion state.
        FlowExtensions.observe(viewLifecycleOwner, mainViewModel.categoryState.asStateFlow(), CategoryCollector(this)::collect)

        FlowExtensions.observe(viewLifecycleOwner, mainViewModel.promotionState.asStateFlow(), PromotionCollector(this)::collect)

        // The pager needs its adapter before TabLayoutMediator.attach(), which throws an
        // IllegalStateException if the ViewPager2 has none.
        val pagerAdapter = CategoryPagerAdapter(this)
        binding.homeViewPager.adapter = pagerAdapter

        TabLayoutMediator(binding.filterTab, binding.homeViewPager, HomeCallback(this)).attach()


    }

    /**
     * Runs on every resume, including returns that do not re-create the view, so the shared bars
     * are always visible while this screen is active.
     */
    override fun onResume() {
        super.onResume()
        // These lifecycle logs share the "LogData" tag, so the screen's transitions can be
        // filtered together.
        Log.d("LogData", "HomeFragment: ----onResume----")
        val activity = requireActivity()
        val navBar = activity.findViewById<BottomNavigationView>(R.id.bnv_main)
        val botAppBar = activity.findViewById<BottomAppBar>(R.id.bar_bnv)
        val floatingButton = activity.findViewById<FloatingActionButton>(R.id.fab_bnv)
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
        // Drops the reference to the destroyed view hierarchy; the fragment itself may live on in
        // the back stack.
        _binding = null
    }
}
