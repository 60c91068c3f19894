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
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SearchPagerBinding
import extensions.collect
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BuyFragment: Fragment() {

    private val coreViewModel by activityViewModels<CoreViewModel>()
    private val searchViewModel by activityViewModels<SearchViewModel>()
    private val chatViewModel by activityViewModels<ChatViewModel>()
    private val accountViewModel by activityViewModels<AccountViewModel>()


    private var _binding: SearchPagerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: SearchPagerBinding get() = _binding!!

    /**
     * Looked up in the host activity on first use, so the fragment must be attached by then.
     */
    private val fab by lazy {
        requireActivity().findViewById<FloatingActionButton>(
            R.id.fab
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SearchPagerBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun initViews() {
        fab.setOnClickListener {
            findNavController().navigate(R.id.buyPostFragment)
        }
        binding.searchInput.setOnClickListener {
            it.findNavController().navigate(R.id.searchBuy)
        }
        binding.toolbar.backButton.setOnClickListener {
            coreViewModel.updatePageTitle("Home")
            findNavController().navigate(R.id.coreFragment)
        }
    }

    private fun collectViewModels() {
        // Loading is cleared on every view creation, whatever the item count.
        searchViewModel.setLoading(false)

        // A count of 0 skips the reload, the observers and the refresh icon collection entirely.
        if (coreViewModel.itemCount.asStateFlow().value != 0) {
            accountViewModel.removeItem(coreViewModel.itemCount.asStateFlow().value)
            accountViewModel.loadItem(coreViewModel.itemCount.asStateFlow().value)


            viewLifecycleOwner.lifecycleScope.launch {
                setupObservers()
            }

            /**
             * isRefreshing
             */
            collect(
                chatViewModel.isRefreshing.asStateFlow()
            ) { refreshing ->
                if (refreshing == "LOADING") {

                    // LOADING shows the enter icon; strings other than the three handled here
                    // leave the current icon unchanged.
                    with(binding.searchInput) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_enter, 0)
                    }

                }

                // PRESENT and NOT PRESENT both show the refresh icon.
                if (refreshing == "PRESENT") {
                    with(binding.searchInput) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_refresh, 0)
                    }

                }
                if (refreshing == "NOT PRESENT") {
                    with(binding.searchInput) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_refresh, 0)
                    }
                }
            }
        }
    }

    private suspend fun setupObservers() {

        // The block restarts each time STARTED is reached and is cancelled when the lifecycle
        // drops below it.
        repeatOnLifecycle(Lifecycle.State.STARTED) {

            searchViewModel.backPressedEvent.collectLatest {
                // Only non-null content returns home: title and message flag are reset before the
                // back stack is popped.
                it?.getContentIfNotHandled()?.let {
                    with(coreViewModel) {
                        updatePageTitle("Home")
                        setMessage(false)
                    }
                    // With inclusive false, coreFragment itself stays on the back stack.
                    findNavController().popBackStack(R.id.coreFragment, false)
                }
            }


            coreViewModel.setMessage(false)
            coreViewModel.updatePageTitle("Buy")

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bars are forced visible here because other destinations may hide them.
        requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigation).visibility = View.VISIBLE
        requireActivity().findViewById<BottomAppBar>(R.id.bottomAppBar).visibility = View.VISIBLE
        requireActivity().findViewById<FloatingActionButton>(R.id.fab).visibility = View.VISIBLE

        // Both calls need the binding, which onCreateView has already set.
        collectViewModels()
        initViews()


        val adapter = BuyPagerAdapter(this)
        binding.viewPager.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view is not retained.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Repeated on resume so the bars reappear when returning without the view being recreated.
        requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigation).visibility = View.VISIBLE
        requireActivity().findViewById<BottomAppBar>(R.id.bottomAppBar).visibility = View.VISIBLE
        requireActivity().findViewById<FloatingActionButton>(R.id.fab).visibility = View.VISIBLE
    }


}
