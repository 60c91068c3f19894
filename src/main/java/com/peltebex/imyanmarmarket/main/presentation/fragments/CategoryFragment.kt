/*
 * Shows categories in a two-column grid and sends a tapped category on to a search destination.
 * onCreateView looks up the toolbar, its back button and second child, and the recycler view, then
 * wraps them in a ButtonImageBinding; if any is absent it throws a NullPointerException naming the
 * first one missing. onViewCreated hides the activity's bottom controls, builds the adapter with
 * the stored language and this fragment as listener, starts loading, and observes MainViewModel's
 * category state for the view's lifecycle. The binding exists only from onCreateView until
 * onDestroyView, so code that reads it must run in that window.
 */
package com.peltebex.imyanmarmarket.main.presentation.fragments

import adapters.CategoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.ButtonImageBinding
import directions.ActionCategoryToSearch
import directions.CategoryListCollector
import app.di.ViewModelFactory
import app.flow2.FlowExtensions
import app.flow2.navigateByAction
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import kotlinx.coroutines.flow.asStateFlow
import app.ui.binding.ToolbarBinding
import app.listener.CategoryItemListener
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import app.common.LanguagePreferences

/**
 * Serves as its own CategoryItemListener, so taps in the grid call back into onCategoryClick.
 */
class CategoryFragment : Fragment(), CategoryItemListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. The non-null assertions in onViewCreated
     * hold because that method runs only after onCreateView has returned.
     */
    private var binding: ButtonImageBinding? = null
    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mCategoryAdapter: CategoryAdapter
    /**
     * Scoped to this fragment and created through the factory that defaultViewModelProviderFactory
     * returns.
     */
    private val mainViewModel: MainViewModel by viewModels()
    private val coreViewModel: CoreViewModel by activityViewModels()
    /**
     * Lazy because requireContext throws before the fragment is attached. The first access happens
     * in onViewCreated.
     */
    private val sessionStore: LanguagePreferences by lazy {
        LanguagePreferences(requireContext())
    }

    /**
     * Calls requireContext on every read, so it may only be read while the fragment is attached.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bind the layout's views by hand; every view is required
        val view = layoutInflater.inflate(2131492935, null, false)
        val toolbarView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131296330)
        if (toolbarView != null) {
            // Records which toolbar child failed to resolve, so the exception below names the
            // right ID.
            var toolbarMissingId = 2131296479
            val backButton = androidx.viewbinding.ViewBindings.findChildViewById<View>(toolbarView, 2131296479) as AppCompatImageButton?
            if (backButton != null) {
                // The back button was found, so the failure can now only come from the second
                // child.
                toolbarMissingId = 2131297522
                // This child is checked only to confirm it exists. It is not stored in the
                // binding.
                if ((androidx.viewbinding.ViewBindings.findChildViewById<View>(toolbarView, 2131297522) as AppCompatTextView?) != null) {
                    val toolbar = ToolbarBinding(backButton)
                    val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131297175) as RecyclerView?
                    if (recyclerView != null) {
                        // Assumes the inflated root is a CoordinatorLayout. Any other root type
                        // throws ClassCastException.
                        val root = view as CoordinatorLayout
                        binding = ButtonImageBinding(root, toolbar, recyclerView)
                        return root
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131297175)
                    )
                }
            }
            // Reached when either toolbar child is missing, using the ID recorded in
            // toolbarMissingId.
            throw NullPointerException(
                "Missing required view with ID: " + toolbarView.resources.getResourceName(toolbarMissingId)
            )
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(2131296330)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Find the bottom navigation view
        val bottomNav = requireActivity().findViewById<BottomNavigationView>(R.id.bnv_main)
        // Find the bottom app bar
        val bottomBar = requireActivity().findViewById<BottomAppBar>(R.id.bar_bnv)
        // Find the Floating Action Button (FAB)
        val fab = requireActivity().findViewById<FloatingActionButton>(R.id.fab_bnv)
        // Hide all three on this screen
        bottomNav.visibility = View.GONE
        bottomBar.visibility = View.GONE
        fab.visibility = View.GONE

        // The language is read once when the adapter is created. A later change only takes effect
        // after the view is recreated.
        val lang = sessionStore.getLanguage()
        mCategoryAdapter = CategoryAdapter(lang, this)
        binding!!.recyclerView.adapter = mCategoryAdapter
        binding!!.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        // Starts with an empty grid until the first category state arrives.
        mCategoryAdapter.submitList(emptyList())

        // Handle back button click
        binding!!.toolbar.backButton.setOnClickListener {
            // Passes the click to the activity's back handling, so this fragment does not choose
            // the destination itself.
            activity?.onBackPressed()
        }

        // Start fetching category list
        MainViewModel.loadInitialData(mainViewModel)
        // Each state (cached rows first, then the server's) replaces the grid's list.
        FlowExtensions.observe(viewLifecycleOwner, mainViewModel.categoryState.asStateFlow(), CategoryListCollector(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references so they are not kept after the view is destroyed. The next
        // onCreateView binds them again.
        binding = null
    }

    /**
     * Navigates to the destination for the chosen category.
     */
    override fun onCategoryClick(pVO: CategoryVO) {
        // The destination reads the argScreenType and argCategory keys. The screen-type string
        // tells it the request came from this screen.
        val action = ActionCategoryToSearch()
        action.arguments.put("argScreenType", "CategoryFragment")
        action.arguments.put("argCategory", pVO)
        // Passing null means no extra navigation options are applied.
        NavigationHelper.findNavController(this).navigateByAction(action, null)
    }

    /**
     * Intentionally empty, so selecting an item has no effect here.
     */
    override fun onCategoryItemSelect(pVO: CategoryVO, pAllow: Boolean) {
        // Not used by this screen
    }
}
