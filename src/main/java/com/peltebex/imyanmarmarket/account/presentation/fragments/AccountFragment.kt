package com.peltebex.imyanmarmarket.account.presentation.fragments

import app.adapter2.AccountAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.AccountBinding
import com.bumptech.glide.d_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import data.AccountData
import de.hdodenhof.circleimageview.CircleImageView
import extensions.setupNavigation
import extensions.setupToolbar
import app.ui.binding.HeaderBinding
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import utils.getAppVersion
import utils.launchWhenCreatedAndCollectLatest

/**
 * Account Fragment shows the Account screen.
 */
@AndroidEntryPoint
class AccountFragment : Fragment() {

    private var _binding: AccountBinding? = null

    private val binding get() = _binding!!

    private lateinit var myDashboardAdapter: AccountAdapter
    private lateinit var otherSettingsAdapter: AccountAdapter

    // Share the activity-scoped ViewModel
    private val accountViewModel: AccountViewModel by activityViewModels()
    private val coreViewModel: CoreViewModel by activityViewModels()
    private val chatViewModel: ChatViewModel by activityViewModels()

    /**
     * Resolved on first use, which requires an attached activity. The value is then cached for the
     * life of this fragment instance, across view recreations.
     */
    private val fab by lazy {
        requireActivity().findViewById<FloatingActionButton>(R.id.fab)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_account, null, false)
        val rootLayout = view as CoordinatorLayout

        // Bind the required views; the first missing one is reported
        var id = R.id.app_bar_layout
        // Each lookup first stores its ID in id, so a null result exits the block and the final
        // throw names the missing view.
        run lookup@{
            if (d_2.o(view, id) as AppBarLayout? == null) return@lookup
            id = R.id.btn_search
            if (d_2.o(view, id) as AppCompatImageButton? == null) return@lookup
            // The same ID is searched again inside the included toolbar below. Both lookups must
            // succeed.
            id = R.id.btn_back
            if (d_2.o(view, id) as AppCompatImageButton? == null) return@lookup
            id = R.id.btn_chat
            if (d_2.o(view, id) as AppCompatImageButton? == null) return@lookup

            // Buttons
            id = R.id.btn_primary
            val primaryButton = d_2.o(view, id) as MaterialButton? ?: return@lookup
            id = R.id.btn_secondary
            val secondaryButton = d_2.o(view, id) as MaterialButton? ?: return@lookup

            // Layouts
            id = R.id.layout_options
            val optionsLayout = d_2.o(view, id) as LinearLayout? ?: return@lookup
            id = R.id.layout_profile
            val profileLayout = d_2.o(view, id) as ConstraintLayout? ?: return@lookup
            id = R.id.layout_actions
            val actionsLayout = d_2.o(view, id) as LinearLayout? ?: return@lookup
            id = R.id.layout_summary
            val summaryLayout = d_2.o(view, id) as ConstraintLayout? ?: return@lookup

            id = R.id.btn_edit
            if (d_2.o(view, id) as AppCompatImageButton? == null) return@lookup
            id = R.id.btn_settings
            if (d_2.o(view, id) as AppCompatImageButton? == null) return@lookup
            id = R.id.iv_profile
            val profileImage = d_2.o(view, id) as CircleImageView? ?: return@lookup

            // Included toolbar; its missing views are reported through its own resources
            id = R.id.layout_toolbar
            val toolbarView = d_2.o(view, id) ?: return@lookup
            // If the included layout's root is not a ConstraintLayout, this cast throws
            // ClassCastException.
            val toolbarRoot = toolbarView as ConstraintLayout
            id = R.id.btn_back
            // This search covers only the included toolbar. A miss here throws immediately, and
            // the message is built from the toolbar's own resources rather than falling through to
            // the outer report.
            val header = run headerLookup@{
                if (d_2.o(toolbarView, id) as AppCompatImageButton? == null) return@headerLookup null
                id = R.id.btn_menu
                if (d_2.o(toolbarView, id) as AppCompatImageButton? == null) return@headerLookup null
                id = R.id.tv_title
                if (d_2.o(toolbarView, id) as AppCompatTextView? == null) return@headerLookup null
                HeaderBinding(toolbarRoot, 2)
            } ?: throw NullPointerException(
                "Missing required view with ID: " + toolbarView.resources.getResourceName(id)
            )

            // Quick Actions
            id = R.id.layout_my_ads
            val myAdsLayout = d_2.o(view, id) as LinearLayout? ?: return@lookup
            id = R.id.layout_bump_up
            val bumpUpLayout = d_2.o(view, id) as LinearLayout? ?: return@lookup
            id = R.id.layout_stats
            if (d_2.o(view, id) as LinearLayout? == null) return@lookup

            // Content Lists
            id = R.id.rv_my_dashboard
            val myDashboardList = d_2.o(view, id) as RecyclerView? ?: return@lookup
            id = R.id.rv_other_settings
            val otherSettingsList = d_2.o(view, id) as RecyclerView? ?: return@lookup
            id = R.id.scroll_view
            if (d_2.o(view, id) as NestedScrollView? == null) return@lookup

            // Text Views
            id = R.id.tv_name
            val nameView = d_2.o(view, id) as AppCompatTextView? ?: return@lookup
            id = R.id.tv_details
            val detailsView = d_2.o(view, id) as AppCompatTextView? ?: return@lookup
            id = R.id.tv_info
            val infoView = d_2.o(view, id) as AppCompatTextView? ?: return@lookup
            id = R.id.tv_label
            if (d_2.o(view, id) as AppCompatTextView? == null) return@lookup
            id = R.id.tv_caption
            if (d_2.o(view, id) as AppCompatTextView? == null) return@lookup

            // The root CoordinatorLayout fills both of the first two constructor slots.
            _binding = AccountBinding(
                rootLayout,
                rootLayout,
                primaryButton,
                secondaryButton,
                optionsLayout,
                profileLayout,
                actionsLayout,
                summaryLayout,
                profileImage,
                header,
                myAdsLayout,
                bumpUpLayout,
                myDashboardList,
                otherSettingsList,
                nameView,
                detailsView,
                infoView
            )
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MainActivity).setupToolbar()
        requireActivity().setupNavigation(0)

        // Fade the screen in
        lifecycleScope.launch {
            // Opacity is reset to 0 before animating, so the screen fades in from fully
            // transparent every time its view is created.
            binding.root.alpha = 0f
            binding.root.animate().alpha(1f).start()
        }
        // This must run before the collectors below and in setupListeners, because they use the
        // lateinit adapters. Without it they would throw UninitializedPropertyAccessException.
        setupAdapters()

        // Initialize Listeners
        setupListeners()

        // Load the item of the selected tab when a tab other than the first is selected
        if (coreViewModel.selectedTab.asStateFlow().value.toInt() != 0) {
            accountViewModel
                .loadItem(coreViewModel.selectedTab.asStateFlow().value.toInt())
            accountViewModel
                .removeItem(coreViewModel.selectedTab.asStateFlow().value.toInt())
            viewLifecycleOwner.lifecycleScope.launch {
                coreViewModel.selectedTab.value = 0
            }
        }

        // Refresh the lists when the selected tab or the account state changes
        launchWhenCreatedAndCollectLatest(coreViewModel.selectedTab.asStateFlow()) {
            myDashboardAdapter.notifyDataSetChanged()
        }

        launchWhenCreatedAndCollectLatest(accountViewModel.profileState.asStateFlow()) {
            otherSettingsAdapter.notifyDataSetChanged()
        }

        launchWhenCreatedAndCollectLatest(accountViewModel.userState.asStateFlow()) {
            myDashboardAdapter.notifyDataSetChanged()
        }

        // Show version caption and value
        val appVersion = getAppVersion(requireContext())
        binding.tvVersionCaption.text = getString(
            R.string.account_item_version_caption,
            appVersion?.versionName
        )
        binding.tvVersionValue.text = getString(
            R.string.account_item_version_value
        )
    }

    /**
     * Initializes the RecyclerViews with their respective
     * [AccountAdapter] instances.
     */
    private fun setupAdapters() {
        // Adapter for Rows
        myDashboardAdapter = AccountAdapter(this)
        binding.itemsList.adapter = myDashboardAdapter
        binding.itemsList.layoutManager = LinearLayoutManager(requireContext())
        // Both lists come from the fixed collections in AccountData. Only the chat, tab and
        // account state collectors cause the rows to be redrawn.
        myDashboardAdapter.submitList(AccountData.myDashboardList)

        // Refresh the dashboard rows when the chat state changes
        launchWhenCreatedAndCollectLatest(chatViewModel.isOnline.asStateFlow()) {
            myDashboardAdapter.notifyDataSetChanged()
        }

        otherSettingsAdapter = AccountAdapter(this)
        (binding.contentLayout as RecyclerView).adapter = otherSettingsAdapter
        (binding.contentLayout as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        otherSettingsAdapter.submitList(AccountData.otherSettingsList)
    }

    /**
     * Sets up the click listeners of the screen.
     */
    private fun setupListeners(){
        binding.headerLayout.setOnClickListener {
            // The header and the action button both lead to the profile screen.
            findNavController().navigate(R.id.profileFragment)
        }

        binding.actionButton.setOnClickListener {
            findNavController().navigate(R.id.profileFragment)
        }

        binding.bottomLayout.setOnClickListener {
            findNavController().navigate(R.id.settingsFragment)
        }

        ((binding.toolbarLayout as HeaderBinding).root as ConstraintLayout).setOnClickListener {
            findNavController().navigate(R.id.notificationFragment)
        }

        // The FAB belongs to the activity, so this listener replaces whatever listener another
        // screen set on it.
        fab.setOnClickListener {
            findNavController().navigate(R.id.itemPostAdFragment)
        }

        binding.closeButton.setOnClickListener {
            findNavController().navigateUp()
        }

        (binding.editButton as MaterialButton).setOnClickListener {
            findNavController().navigate(R.id.editProfileFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Destroy the UI
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        (requireActivity() as MainActivity).setupToolbar()
        // onResume also runs when the activity returns to the foreground without the view being
        // recreated. Repeating the setup here keeps the toolbar and navigation consistent in that
        // case.
        requireActivity().setupNavigation(0)
    }
}
