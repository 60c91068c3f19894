// Lines of CategoryFragment's rewrite that the joined screen no longer holds: the Hilt component plumbing it
// inlined (the app's ViewModelFactory does that work) and the rewrite's own code for what the
// decompiled helpers now do. Kept verbatim, in their original order, out of the build.
import android.app.Activity
import android.content.Context
    // ...
import android.widget.Toast
    // ...
import category.CategoryFragmentInjector
import checks.Checks
    // ...
import com.peltebex.imyanmarmarket.core.utils.Resource
    // ...
import components.GeneratedComponentOwner
import dagger.hilt.EntryPoints
import flows.collectLatestFlow
    // ...
import listeners.CategoryItemListener
import managers.ComponentManager
import managers.HiltContextWrapper
import navigation.NavigationHelper
    // ...
import routing.navigateTo

class CategoryFragment : Fragment(), CategoryItemListener, GeneratedComponentOwner<Any> {

    private lateinit var mCategoryAdapter: CategoryAdapter
    // ...
        EntryPoints.get(requireContext().applicationContext, LanguagePreferences::class.java)

    // --- Hilt component and context handling ---
    @Volatile
    private var componentManager: ComponentManager? = null
    private val componentLock = Any()
    private var injected: Boolean = false // Flag to ensure one-time injection
    private var contextWrapper: HiltContextWrapper? = null
    private var contextInjected: Boolean = false

     * Returns the generated Hilt component, ensuring it's a singleton per Fragment instance.
     * This implements the GeneratedComponentOwner interface.
    // ...
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    // Create the component manager only once
                    componentManager = ComponentManager(this)
    // ...
        // The field is @Volatile and checked again inside the lock, so concurrent callers all get
        // the same ComponentManager and only one is ever created per fragment.
        return componentManager!!.generatedComponent()

    // Returns the Hilt context wrapper once the fragment has a base context.
    override fun getContext(): Context? {
        // Before attach this returns null unless contextInjected was already set; once the
        // fragment has a base context, it always returns the wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null
    // ...
        initContextWrapper()
        return contextWrapper

    fun initContextWrapper() {
        // The wrapper is built only once, so the base context seen on the first call stays in use
        // for the fragment's lifetime.
        if (contextWrapper == null) {
            val baseContext = super.getContext()
            contextWrapper = HiltContextWrapper(baseContext, this)
            contextInjected = com.bumptech.glide.c_2.U(super.getContext())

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
    // ...
        initContextWrapper()
        // Both onAttach overloads may run for one attach, so this flag keeps the injector cast to
        // a single run.
        if (!injected) {
            injected = true
            // The component must be this fragment's Hilt injector
            generatedComponent() as CategoryFragmentInjector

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
    // ...
    }

    /**
     * Wraps the default view model factory for this fragment.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return com.bumptech.glide.d_2.r(this, super.getDefaultViewModelProviderFactory())
    }
    // --- End Hilt component and context handling ---

        val toolbarView = com.bumptech.glide.d_2.o(view, 2131296330)
    // ...
            val backButton = com.bumptech.glide.d_2.o(toolbarView, 2131296479) as AppCompatImageButton?
    // ...
                if ((com.bumptech.glide.d_2.o(toolbarView, 2131297522) as AppCompatTextView?) != null) {
    // ...
                    val recyclerView = com.bumptech.glide.d_2.o(view, 2131297175) as RecyclerView?
    // ...
                    }
    // ...
                }
            }
    // ...
        }
    // ...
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

        val bottomNav = requireActivity().findViewById<BottomNavigationView>(R.id.nav_bottom)
    // ...
        val bottomBar = requireActivity().findViewById<BottomAppBar>(R.id.nav_bottom_bar)
    // ...
        val fab = requireActivity().findViewById<FloatingActionButton>(R.id.fab)

        }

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

    }

    /**
    // ...
     */
    override fun openCategory(pVO: CategoryVO) {
    // ...
        navigateTo(NavigationHelper.findNavController(this), action, null)
    }

    override fun onCategoryClick(pVO: CategoryVO, pAllow: Boolean) {
    // ...
    }
}
