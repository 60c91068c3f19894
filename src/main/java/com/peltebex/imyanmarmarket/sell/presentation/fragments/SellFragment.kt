package com.peltebex.imyanmarmarket.sell.presentation.fragments

import app.sell.adapter.SellDetailPagerAdapter
import app.ui.binding.SearchPagerBinding
import util.flowCollect
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.MainActivity
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.SearchActivity
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import dagger.hilt.android.AndroidEntryPoint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SellFragment : Fragment() {
    private var _binding: SearchPagerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; throws outside that window.
     */
    private val binding get() = _binding!!
    /**
     * Looked up on first access, so this fragment must already be attached to an activity.
     */
    private val fabLazy = lazy {
        requireActivity().findViewById<FloatingActionButton>(R.id.fab)
    }
    private val fab: FloatingActionButton get() = fabLazy.value
    private var chatId = ""
    private val searchViewModel: SearchViewModel by viewModels()

    val coreViewModel: CoreViewModel by viewModels ()
    val sellViewModel: AccountViewModel by viewModels ()

    val chatViewModel: ChatViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SearchPagerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val hostActivity = requireActivity()
        // Runs on every resume, so the host bars become visible again after returning to this
        // screen.
        hostActivity.findViewById<BottomNavigationView>(R.id.nav_view).visibility = View.VISIBLE
        hostActivity.findViewById<BottomAppBar>(R.id.bottomAppBar).visibility = View.VISIBLE
        hostActivity.findViewById<FloatingActionButton>(R.id.fab).visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hostActivity = requireActivity()
        val navView = hostActivity.findViewById<BottomNavigationView>(R.id.nav_view)
        val bottomAppBar = hostActivity.findViewById<BottomAppBar>(R.id.bottomAppBar)
        val fabButton = hostActivity.findViewById<FloatingActionButton>(R.id.fab)
        navView.visibility = View.VISIBLE
        bottomAppBar.visibility = View.VISIBLE
        fabButton.visibility = View.VISIBLE
        // Falls back to false when the fragment has no arguments.
        val fromPromotion = arguments?.getBoolean("fromPromotion") ?: false
        searchViewModel.setLoading(false)

        // The photo and chat setup runs only when itemCount is non-zero.
        if (coreViewModel.itemCount.asStateFlow().value != 0) {

            sellViewModel.removeItem(coreViewModel.itemCount.asStateFlow().value)

            sellViewModel.loadItem(coreViewModel.itemCount.asStateFlow().value)
            // Tied to the view lifecycle, so collection stops when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                sellViewModel.latestPhotoId.collect {
                    var defaultId = 2

                    // The first emission builds "0x" + id + "2", e.g. id 7 gives "0x72". Later
                    // emissions parse the last three characters and add one.
                    if (chatId.isEmpty()) {
                        chatId = "0x$it$defaultId"
                    } else {
                        defaultId = chatId.takeLast(3).toInt()
                        defaultId += 1
                        chatId = "0x$it${defaultId}"
                    }

                }
            }

            chatViewModel.loadUserProfile(chatId)

            flowCollect(chatViewModel.isRefreshing.asStateFlow()){refresh ->
                binding.imgxShopProfile.refresh(refresh)
            }

        }

        // The fab belongs to the activity, so this replaces any click listener set on it before.
        fab.setOnClickListener {
            (activity as? MainActivity)?.showSellWarningDialog()
        }

        binding.searchInput.setOnClickListener {
            val intent = Intent(requireContext(), SearchActivity::class.java)
            startActivity(intent)
            }

        binding.toolbar.backButton.setOnClickListener {
            requireActivity().onBackPressed() // Simulate back action
        }

        binding.viewPager.adapter = SellDetailPagerAdapter(this, fromPromotion)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view is not kept alive.
        _binding = null
    }
}
