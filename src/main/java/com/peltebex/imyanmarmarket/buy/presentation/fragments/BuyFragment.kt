/*
 * Buy screen fragment that hosts a view pager and drives the activity's shared bottom bar,
 * navigation view and floating button. When the view is created, it makes that activity chrome
 * visible and resets the search loading flag. If a user id is set, it also loads the account data
 * and starts the state observers. It then wires the click listeners and attaches a fresh pager
 * adapter. The view binding lives only between onCreateView and onDestroyView.
 */
package com.peltebex.imyanmarmarket.buy.presentation.fragments

import adapter.BuyPagerAdapter
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import app.buy.ui.BuyClickListener
import app.buy.ui.BuyStateObserver
import app.buy.ui.ToggleIconCollector
import app.di.ViewModelFactory
import app.flow2.FlowExtensions
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SearchPagerBinding
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BuyFragment: Fragment() {

    val coreViewModel by activityViewModels<CoreViewModel>()
    private val searchViewModel by activityViewModels<SearchViewModel>()
    val chatViewModel by activityViewModels<ChatViewModel>()
    private val accountViewModel by activityViewModels<AccountViewModel>()


    private var _binding: SearchPagerBinding? = null
    /**
     * Non-null accessor over _binding; it throws a NullPointerException if used before
     * onCreateView or after onDestroyView.
     */
    val binding: SearchPagerBinding get() = _binding!!

    /**
     * activityViewModels take their factory from the activity, so this override only affects view
     * models scoped to this fragment that are created without an explicit factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    /**
     * Looked up in the activity's layout, not in this fragment's binding, on first use in
     * initViews, and then cached for the fragment instance.
     */
    private val fab by lazy {
        requireActivity().findViewById<FloatingActionButton>(
            R.id.fab_bnv
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No parent is passed, so the root is not attached here; the fragment manager attaches the
        // returned view.
        _binding = SearchPagerBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun initViews() {
        // BuyClickListener kinds: 0 create post, 1 search (as "BuyFragment"), else chat.
        fab.setOnClickListener(BuyClickListener(this, 0))
        binding.searchInput.setOnClickListener(BuyClickListener(this, 1))
        binding.toolbar.backButton.setOnClickListener(BuyClickListener(this, 2))
    }

    private fun collectViewModels() {
        // Runs on every view creation, before the user check, so the flag is cleared even when no
        // user is set.
        searchViewModel.setLoading(false)

        // A userId of 0 skips all loading and observing; for example, userId 42 leads to
        // loadOwnProfile(42) and loadUser(42), each reading the current StateFlow value.
        if (coreViewModel.userId.asStateFlow().value != 0) {
            accountViewModel.loadOwnProfile(coreViewModel.userId.asStateFlow().value)
            accountViewModel.loadUser(coreViewModel.userId.asStateFlow().value)


            // Launched in the view lifecycle scope, so it is cancelled when the view is destroyed
            // and started again on the next onViewCreated.
            viewLifecycleOwner.lifecycleScope.launch {
                BuyStateObserver(this@BuyFragment).observe()
            }

            /**
             * isRefreshing: the chat icon (ToggleIconCollector).
             */
            FlowExtensions.observe(viewLifecycleOwner, chatViewModel.isRefreshing.asStateFlow(), ToggleIconCollector(this)::emit)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each call throws if the activity layout lacks the id, because findViewById returns a
        // non-null platform type here.
        requireActivity().findViewById<BottomNavigationView>(R.id.bnv_main).visibility = View.VISIBLE
        requireActivity().findViewById<BottomAppBar>(R.id.bar_bnv).visibility = View.VISIBLE
        requireActivity().findViewById<FloatingActionButton>(R.id.fab_bnv).visibility = View.VISIBLE

        // Runs after onCreateView has set _binding, so binding and the observers are available to
        // both calls.
        collectViewModels()
        initViews()


        // A new adapter is created each time the view is rebuilt, and it is bound to this
        // fragment.
        val adapter = BuyPagerAdapter(this)
        binding.viewPager.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so that the destroyed view is not kept alive by this fragment.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Repeated on resume so that the chrome is shown again when the fragment returns without
        // rebuilding its view.
        requireActivity().findViewById<BottomNavigationView>(R.id.bnv_main).visibility = View.VISIBLE
        requireActivity().findViewById<BottomAppBar>(R.id.bar_bnv).visibility = View.VISIBLE
        requireActivity().findViewById<FloatingActionButton>(R.id.fab_bnv).visibility = View.VISIBLE
    }


}
