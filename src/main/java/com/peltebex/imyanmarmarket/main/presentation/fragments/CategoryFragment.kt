package com.peltebex.imyanmarmarket.main.presentation.fragments

import adapters.CategoryAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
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
import category.CategoryFragmentInjector
import checks.Checks
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.core.utils.Resource
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import components.GeneratedComponentOwner
import dagger.hilt.EntryPoints
import flows.collectLatestFlow
import kotlinx.coroutines.flow.asStateFlow
import app.ui.binding.ToolbarBinding
import listeners.CategoryItemListener
import managers.ComponentManager
import managers.HiltContextWrapper
import navigation.NavigationHelper
import app.common.LanguagePreferences
import routing.navigateTo

class CategoryFragment : Fragment(), CategoryItemListener, GeneratedComponentOwner<Any> {

    private var binding: ButtonImageBinding? = null
    private lateinit var mCategoryAdapter: CategoryAdapter
    private val mainViewModel: MainViewModel by viewModels()
    private val coreViewModel: CoreViewModel by activityViewModels()
    private val sessionStore: LanguagePreferences by lazy {
        EntryPoints.get(requireContext().applicationContext, LanguagePreferences::class.java)
    }

    // --- Hilt component and context handling ---
    @Volatile
    private var componentManager: ComponentManager? = null
    private val componentLock = Any()
    private var injected: Boolean = false // Flag to ensure one-time injection
    private var contextWrapper: HiltContextWrapper? = null
    private var contextInjected: Boolean = false

    /**
     * Returns the generated Hilt component, ensuring it's a singleton per Fragment instance.
     * This implements the GeneratedComponentOwner interface.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    // Create the component manager only once
                    componentManager = ComponentManager(this)
                }
            }
        }
        // The field is @Volatile and checked again inside the lock, so concurrent callers all get
        // the same ComponentManager and only one is ever created per fragment.
        return componentManager!!.generatedComponent()
    }

    // Returns the Hilt context wrapper once the fragment has a base context.
    override fun getContext(): Context? {
        // Before attach this returns null unless contextInjected was already set; once the
        // fragment has a base context, it always returns the wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    fun initContextWrapper() {
        // The wrapper is built only once, so the base context seen on the first call stays in use
        // for the fragment's lifetime.
        if (contextWrapper == null) {
            val baseContext = super.getContext()
            contextWrapper = HiltContextWrapper(baseContext, this)
            contextInjected = com.bumptech.glide.c_2.U(super.getContext())
        }
    }

    /**
     * Checks that the fragment is not re-attached to another activity and
     * prepares the context wrapper and component on first attach.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // On a second attach, the existing wrapper must resolve to the same activity; a fragment
        // kept across activity recreation fails this check.
        Checks.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContextWrapper()
        // Both onAttach overloads may run for one attach, so this flag keeps the injector cast to
        // a single run.
        if (!injected) {
            injected = true
            // The component must be this fragment's Hilt injector
            generatedComponent() as CategoryFragmentInjector
        }
    }

    /**
     * Prepares the context wrapper and component on first attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            // The component must be this fragment's Hilt injector
            generatedComponent() as CategoryFragmentInjector
        }
    }

    /**
     * Wraps the default view model factory for this fragment.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return com.bumptech.glide.d_2.r(this, super.getDefaultViewModelProviderFactory())
    }
    // --- End Hilt component and context handling ---

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bind the layout's views by hand; every view is required
        val view = layoutInflater.inflate(2131492935, null, false)
        val toolbarView = com.bumptech.glide.d_2.o(view, 2131296330)
        if (toolbarView != null) {
            // This tracks which toolbar child was missing so the exception names it. It starts as
            // the back button ID and switches to the title ID once the back button is found.
            var toolbarMissingId = 2131296479
            val backButton = com.bumptech.glide.d_2.o(toolbarView, 2131296479) as AppCompatImageButton?
            if (backButton != null) {
                toolbarMissingId = 2131297522
                if ((com.bumptech.glide.d_2.o(toolbarView, 2131297522) as AppCompatTextView?) != null) {
                    val toolbar = ToolbarBinding(backButton)
                    val recyclerView = com.bumptech.glide.d_2.o(view, 2131297175) as RecyclerView?
                    if (recyclerView != null) {
                        // The layout root must be a CoordinatorLayout, or this cast throws.
                        val root = view as CoordinatorLayout
                        binding = ButtonImageBinding(root, toolbar, recyclerView)
                        return root
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131297175)
                    )
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + toolbarView.resources.getResourceName(toolbarMissingId)
            )
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(2131296330)
        )
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater with the wrapper makes views inflated through it receive the
        // wrapper context, not the plain activity context.
        return baseInflater.cloneInContext(
            HiltContextWrapper(baseInflater, this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Find the bottom navigation view
        val bottomNav = requireActivity().findViewById<BottomNavigationView>(R.id.nav_bottom)
        // Find the bottom app bar
        val bottomBar = requireActivity().findViewById<BottomAppBar>(R.id.nav_bottom_bar)
        // Find the Floating Action Button (FAB)
        val fab = requireActivity().findViewById<FloatingActionButton>(R.id.fab)
        // Hide all three on this screen
        bottomNav.visibility = View.GONE
        // Nothing in this fragment makes these views visible again when leaving the screen.
        bottomBar.visibility = View.GONE
        fab.visibility = View.GONE

        // The language is read once per view creation, so a language change shows only after the
        // view is recreated.
        val lang = sessionStore.getLanguage()
        mCategoryAdapter = CategoryAdapter(lang, this)
        // The binding is non-null only between onCreateView and onDestroyView; these !! calls rely
        // on that window.
        binding!!.recyclerView.adapter = mCategoryAdapter
        binding!!.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        // Starting with an empty list keeps the grid blank until the first Success arrives.
        mCategoryAdapter.submitList(emptyList())

        // Handle back button click
        binding!!.toolbar.backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        // Start fetching category list
        mainViewModel.fetchCategoryList()
        collectLatestFlow(mainViewModel.categoryState.asStateFlow()) { resource ->
            when (resource) {
                is Resource.Loading -> {
                }
                is Resource.Success -> {
                    // Loading and Idle leave the current list as it is; only Success replaces it.
                    mCategoryAdapter.submitList(resource.data)
                }
                is Resource.Error -> {
                    Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
                }
                is Resource.Idle -> {
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops view references after the view is gone; any later binding!!
        // throws.
        binding = null
    }

    /**
     * Navigates to the destination for the chosen category.
     */
    override fun openCategory(pVO: CategoryVO) {
        val action = ActionCategoryToSearch()
        // The destination must read these exact string keys.
        action.arguments.put("argScreenType", "CategoryFragment")
        action.arguments.put("argCategory", pVO)
        navigateTo(NavigationHelper.findNavController(this), action, null)
    }

    override fun onCategoryClick(pVO: CategoryVO, pAllow: Boolean) {
        // Not used by this screen
    }
}
