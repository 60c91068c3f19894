package com.peltebex.imyanmarmarket.sell.presentation.fragments

import app.sell.adapter.SellDetailPagerAdapter
import app.ui.binding.SearchPagerBinding
import app.flow.SellFragmentAction
import app.flow.SellFragmentClickListener
import app.flow.SellFragmentImageToggle
import app.flow.SellFragmentStateCollector
import app.flow2.FlowExtensions
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SellFragment : Fragment() {
    private var _binding: SearchPagerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; throws outside that window.
     */
    val binding get() = _binding!!
    /**
     * Looked up on first access (SellFragmentAction kind 0), so this fragment must already be
     * attached to an activity.
     */
    private val fabLazy = lazy { SellFragmentAction(this, 0)() as FloatingActionButton }
    private val fab: FloatingActionButton get() = fabLazy.value
    var chatId = ""

    // The session (user id) as Splash and Home filled it.
    val coreViewModel: CoreViewModel by activityViewModels()

    // The chat flags (the activity's, as Buy and Account read them).
    val chatViewModel: ChatViewModel by activityViewModels()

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
        hostActivity.findViewById<BottomNavigationView>(R.id.bnv_main).visibility = View.VISIBLE
        hostActivity.findViewById<BottomAppBar>(R.id.bar_bnv).visibility = View.VISIBLE
        hostActivity.findViewById<FloatingActionButton>(R.id.fab_bnv).visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hostActivity = requireActivity()
        val navView = hostActivity.findViewById<BottomNavigationView>(R.id.bnv_main)
        val bottomAppBar = hostActivity.findViewById<BottomAppBar>(R.id.bar_bnv)
        val fabButton = hostActivity.findViewById<FloatingActionButton>(R.id.fab_bnv)
        navView.visibility = View.VISIBLE
        bottomAppBar.visibility = View.VISIBLE
        fabButton.visibility = View.VISIBLE
        // Falls back to false when the fragment has no arguments.
        val fromPromotion = arguments?.getBoolean("fromPromotion") ?: false

        // The chat setup runs only for a signed-in user: chatId follows the user id
        // (SellFragmentStateCollector), and the unread flag picks the chat icon (SellFragmentImageToggle).
        if (coreViewModel.userId.asStateFlow().value != 0) {
            viewLifecycleOwner.lifecycleScope.launch { SellFragmentStateCollector(this@SellFragment)() }
            chatViewModel.loadUserProfile(chatId)
            FlowExtensions.observe(viewLifecycleOwner, chatViewModel.isRefreshing.asStateFlow(), SellFragmentImageToggle(this)::invoke)
        }
        // SellFragmentClickListener kinds: 0 create post, 1 search, else chat.
        // The fab belongs to the activity, so this replaces any click listener set on it before.
        fab.setOnClickListener(SellFragmentClickListener(this, 0))

        binding.searchInput.setOnClickListener(SellFragmentClickListener(this, 1))

        binding.toolbar.imageToggle.setOnClickListener(SellFragmentClickListener(this, 2))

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
