/*
 * Builds the account screen. onCreateView inflates the layout, checks that each required view
 * exists, including the views inside the included toolbar, and then builds the profile binding.
 * onViewCreated shows the activity's bottom bars, starts a fade-in, fills two lists from
 * AccountData, and attaches the click handlers. For a non-zero user id it also asks
 * AccountViewModel to load the user and the user's own profile, then connects callback classes to
 * view model flows through viewLifecycleOwner, so those collectors stop when the view is
 * destroyed. The three view models are activity-scoped, so other fragments of the same activity
 * share their state.
 */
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
import app.ui.binding.ProfileLayoutBinding as AccountBinding
import androidx.viewbinding.ViewBindings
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
import account.presentation.callbacks.AccountClickHandler
import account.presentation.callbacks.AccountFadeInCoroutine
import account.presentation.callbacks.AccountLoadingToggle
import account.presentation.callbacks.AccountProfileBinder
import account.presentation.callbacks.AccountStateObserver
import account.presentation.callbacks.DashboardUnreadCollector
import account.presentation.callbacks.AccountUserNameCollector
import app.flow2.FlowExtensions
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ui.binding.HeaderBinding
import kotlinx.coroutines.launch
import app.common.getAppVersion

/**
 * Account Fragment shows the Account screen.
 */
@AndroidEntryPoint
class AccountFragment : Fragment() {

    /**
     * Public and nullable. binding returns it unchanged, so callers use !! and must only touch it
     * between onCreateView and onDestroyView.
     */
    var _binding: AccountBinding? = null

    val binding get() = _binding

    /**
     * Assigned in setupAdapters. Unlike otherSettingsAdapter it is public, and reading it before
     * setupAdapters runs throws UninitializedPropertyAccessException.
     */
    lateinit var myDashboardAdapter: AccountAdapter
    private lateinit var otherSettingsAdapter: AccountAdapter

    // Share the activity-scoped ViewModel
    val accountViewModel: AccountViewModel by activityViewModels()
    /**
     * activityViewModels returns the instance owned by the host activity, so any fragment of that
     * activity asking for CoreViewModel gets the same object.
     */
    val coreViewModel: CoreViewModel by activityViewModels()
    /**
     * Holds the Lazy itself. chatViewModel reads .value, which creates or fetches the ViewModel on
     * first access.
     */
    val _chatViewModel = activityViewModels<ChatViewModel>()
    val chatViewModel get() = _chatViewModel.value

    /**
     * The lookup runs on first access and is cached. requireActivity throws if the fragment is not
     * attached at that moment.
     */
    private val fab by lazy {
        requireActivity().findViewById<FloatingActionButton>(R.id.fab_bnv)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the fragment's own layoutInflater with a null parent, so the container's layout
        // params are not applied to the root.
        val view = layoutInflater.inflate(R.layout.fragment_account, null, false)
        // Throws ClassCastException if the layout's root is not a CoordinatorLayout.
        val rootLayout = view as CoordinatorLayout

        // Bind the required views; the first missing one is reported
        var id = R.id.app_bar_layout
        // Same pattern as before: a missing view returns from lookup with id naming it, and a full
        // match returns from onCreateView.
        run lookup@{
            if (ViewBindings.findChildViewById<View>(view, id) as AppBarLayout? == null) return@lookup
            id = R.id.btn_search
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageButton? == null) return@lookup
            // btn_back is checked here in the whole layout, and checked again below inside the
            // toolbar only.
            id = R.id.btn_back
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageButton? == null) return@lookup
            id = R.id.btn_chat
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageButton? == null) return@lookup

            // Buttons
            id = R.id.btn_primary
            val primaryButton = ViewBindings.findChildViewById<View>(view, id) as MaterialButton? ?: return@lookup
            id = R.id.btn_secondary
            val secondaryButton = ViewBindings.findChildViewById<View>(view, id) as MaterialButton? ?: return@lookup

            // Layouts
            id = R.id.layout_options
            val optionsLayout = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@lookup
            id = R.id.layout_profile
            val profileLayout = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@lookup
            id = R.id.layout_actions
            val actionsLayout = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@lookup
            id = R.id.layout_summary
            val summaryLayout = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@lookup

            id = R.id.btn_edit
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageButton? == null) return@lookup
            id = R.id.btn_settings
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageButton? == null) return@lookup
            id = R.id.iv_profile
            val profileImage = ViewBindings.findChildViewById<View>(view, id) as CircleImageView? ?: return@lookup

            // Included toolbar; its missing views are reported through its own resources
            id = R.id.layout_toolbar
            // Only the toolbar's root is required here. The searches below are scoped to the
            // toolbar view.
            val toolbarView = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
            val toolbarRoot = toolbarView as ConstraintLayout
            id = R.id.btn_back
            // The inner run yields null at the first missing toolbar view, and the elvis throws at
            // once with that id. For example, a missing tv_title produces a message naming
            // tv_title. This throw leaves onCreateView without reaching the outer fallthrough.
            val header = run headerLookup@{
                val backButton = ViewBindings.findChildViewById<View>(toolbarView, id) as AppCompatImageButton? ?: return@headerLookup null
                id = R.id.btn_menu
                // btn_menu must exist but is not passed to HeaderBinding.
                if (ViewBindings.findChildViewById<View>(toolbarView, id) as AppCompatImageButton? == null) return@headerLookup null
                id = R.id.tv_title
                val titleView = ViewBindings.findChildViewById<View>(toolbarView, id) as AppCompatTextView? ?: return@headerLookup null
                HeaderBinding(backButton, titleView)
            } ?: throw NullPointerException(
                "Missing required view with ID: " + toolbarView.resources.getResourceName(id)
            )

            // Quick Actions
            id = R.id.layout_my_ads
            val myAdsLayout = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@lookup
            id = R.id.layout_bump_up
            val bumpUpLayout = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@lookup
            id = R.id.layout_stats
            if (ViewBindings.findChildViewById<View>(view, id) as LinearLayout? == null) return@lookup

            // Content Lists
            id = R.id.rv_my_dashboard
            val myDashboardList = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@lookup
            id = R.id.rv_other_settings
            val otherSettingsList = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@lookup
            id = R.id.scroll_view
            if (ViewBindings.findChildViewById<View>(view, id) as NestedScrollView? == null) return@lookup

            // Text Views
            id = R.id.tv_name
            val nameView = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@lookup
            id = R.id.tv_details
            val detailsView = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@lookup
            id = R.id.tv_info
            val infoView = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@lookup
            id = R.id.tv_label
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? == null) return@lookup
            id = R.id.tv_caption
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? == null) return@lookup

            // The order of the arguments must match AccountBinding's constructor, and the root
            // layout fills both of the first two slots.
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
            // The view returned to the framework is whatever the binding exposes as cardView, not
            // the local view variable.
            return binding!!.cardView
        }
        // Reached only when an outer lookup fails. Missing toolbar views throw earlier, from
        // inside the lookup.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Undoes hiding done by other screens, such as AboutAppFragment hiding these bars.
        showBars()

        // Fade the screen in
        lifecycleScope.launch { AccountFadeInCoroutine(this@AccountFragment)() }
        // Must run before anything that reads myDashboardAdapter. It also registers the unread
        // collector, which needs viewLifecycleOwner and so can only run once the view exists.
        setupAdapters()

        // Initialize Listeners
        setupListeners()

        // Load the signed-in user and own profile; a guest (user id 0) gets the login entries
        if (coreViewModel.userId.value != 0) {
            // Both loads use the same id read from the StateFlow's current value. A later change
            // to userId does not repeat them here.
            accountViewModel
                .loadUser(coreViewModel.userId.value)
            accountViewModel
                .loadOwnProfile(coreViewModel.userId.value)
        }

        // Name and avatar from the profile, the user's name while no profile is loaded
        FlowExtensions.observe(viewLifecycleOwner, accountViewModel.profileState) { AccountProfileBinder(this)(it) }

        // Each collector class receives the fragment and is invoked with every emitted value.
        FlowExtensions.observe(viewLifecycleOwner, accountViewModel.loginState) { AccountUserNameCollector(this)(it) }

        // Reacts to every userId emission, including the current value once collection starts.
        FlowExtensions.observe(viewLifecycleOwner, coreViewModel.userId) { AccountLoadingToggle(this)(it) }

        // AccountStateObserver is used as the coroutine body. It runs in the view lifecycle scope
        // and is cancelled in onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch(block = AccountStateObserver(this))

        // Show version caption and value
        val appVersion = getAppVersion(requireContext())
        // If getAppVersion returns null, the format argument is null and String formatting renders
        // it as the text null.
        binding!!.captionView.text = getString(
            R.string.account_item_version_caption,
            appVersion?.versionName
        )
        binding!!.valueView.text = getString(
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
        // itemsList shows the dashboard rows and uses a vertical LinearLayoutManager.
        binding!!.itemsList.adapter = myDashboardAdapter
        binding!!.itemsList.layoutManager = LinearLayoutManager(requireContext())
        // The list is a fixed list from AccountData. Only the unread collector changes how it is
        // displayed later.
        myDashboardAdapter.submitList(AccountData.myDashboardList)

        // The chat's unread flag redraws its row
        FlowExtensions.observe(viewLifecycleOwner, chatViewModel.hasUnread, DashboardUnreadCollector(this))

        // A separate AccountAdapter instance, so the two lists keep their own item state.
        otherSettingsAdapter = AccountAdapter(this)
        (binding!!.subtitleView as RecyclerView).adapter = otherSettingsAdapter
        (binding!!.subtitleView as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        // The second list is shown through the view the binding exposes as subtitleView, cast to
        // RecyclerView.
        otherSettingsAdapter.submitList(AccountData.otherSettingsList)
    }

    /**
     * Sets up the click listeners of the screen.
     */
    private fun setupListeners(){
        // Summary → own profile; login and register entries; quick actions
        binding!!.closeButton.setOnClickListener(AccountClickHandler(this, 2))

        // The integer passed with each AccountClickHandler is the only thing that tells the
        // handlers apart.
        binding!!.actionButton.setOnClickListener(AccountClickHandler(this, 5))

        binding!!.avatarCard.setOnClickListener(AccountClickHandler(this, 6))

        binding!!.headerLayout.setOnClickListener(AccountClickHandler(this, 0))

        binding!!.bottomLayout.setOnClickListener(AccountClickHandler(this, 1))

        binding!!.footerLayout.setOnClickListener(AccountClickHandler(this, 3))

        // The floating button belongs to the activity, so this replaces any listener another
        // screen set, each time this view is created.
        fab.setOnClickListener(AccountClickHandler(this, 4))
    }

    override fun onDestroyView() {
        // The listeners on the activity's fab keep a reference to this fragment after this point.
        super.onDestroyView()

        // Destroy the UI
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // onResume also runs when the activity returns to the foreground without the view being
        // recreated, and other screens hide these activity-owned bars.
        showBars()
    }

    /**
     * requireActivity throws if the fragment is detached. The fab comes from the lazy lookup made
     * the first time it was accessed.
     */
    private fun showBars() {
        val activity = requireActivity()
        activity.findViewById<BottomNavigationView>(R.id.bnv_main).visibility = View.VISIBLE
        activity.findViewById<BottomAppBar>(R.id.bar_bnv).visibility = View.VISIBLE
        fab.visibility = View.VISIBLE
    }
}
