// Lines of CreateBuyPostFragment's rewrite that the joined screen no longer holds: the Hilt component plumbing it
// inlined (the app's ViewModelFactory does that work) and the rewrite's own code for what the
// decompiled helpers now do. Kept verbatim, in their original order, out of the build.
import ui.CreatePostFragmentInjector
import app.buy.collectors.BuyPostDetailFetcher
import app.ui.binding.DialogBinding
    // ...
import extensions.FlowCollectors
    // ...
import managers.ComponentManager
import managers.HiltContextWrapper
import components.GeneratedComponentOwner
import actions.AccountAction
    // ...
import android.app.Activity
import android.content.Context
    // ...
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2

 * Hilt component plumbing is hand-written here: the wrapped context, a lazily built component and
 * a one-time injection flag that both onAttach overloads share.
    // ...
class CreateBuyPostFragment : Fragment(), GeneratedComponentOwner {

    var componentManager: HiltContextWrapper? = null
    var disableGetContext: Boolean = false

    @Volatile
    var generatedComponentManager: ComponentManager? = null
    val componentManagerLock = Any()
    var injected = false

    private val coreViewModel: CoreViewModel by activityViewModels()
    private val navArgs: CreateBuyPostFragmentArgs by navArgs()

    override fun generatedComponent(): Any {
        if (generatedComponentManager == null) {
            synchronized(componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = ComponentManager(this)
    // ...
        return generatedComponentManager!!.generatedComponent()

     * Before attach this returns null, like Fragment.getContext(). After attach it returns the
     * wrapper rather than the host context.
    // ...
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContext) {
            return null
    // ...
        ensureComponentManager()
        return componentManager

     * Every by viewModels() lookup in this fragment that relies on the default factory goes
     * through the factory returned here.
    // ...
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return d_2.r(this, super.getDefaultViewModelProviderFactory())

    /**
     * The check rejects a second attach to a different activity, because the wrapper built on the
     * first attach keeps the old context.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentManager
        AccountAction.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    // ...
        ensureComponentManager()
        // Fragment.onAttach(Context) calls this overload when there is a host activity. The
        // injected flag keeps the cast from running twice in one attach.
        if (!injected) {
            injected = true
            // The component must be this fragment's injector
            generatedComponent() as CreatePostFragmentInjector

    /**
    // ...
     */
    // ...
        val headerView = d_2.o(rootView, 2131296334)
    // ...
        val closeButton = d_2.o(rootView, 2131296515) as MaterialButton?
    // ...
        val description = d_2.o(rootView, 2131296752) as TextInputEditText?
    // ...
        val loadingAnimation = d_2.o(rootView, 2131296990) as LottieAnimationView?
    // ...
        val loadingLayout = d_2.o(rootView, 2131297162) as RelativeLayout?
    // ...
        val subTitle = d_2.o(rootView, 2131297331) as TextInputLayout?
    // ...
        d_2.o(rootView, 2131297584) as AppCompatTextView?

    /**
     * Views inflated through this fragment's inflater get the Hilt wrapper as their context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(HiltContextWrapper(layoutInflater, this))


        val token = "Bearer " + this.coreViewModel.token.asStateFlow().value

        model.viewModelScope.launch(
            block = BuyPostDetailFetcher(
    // ...
                token,
                null
            )
        )
        FlowCollectors.collectState(this, viewModel.filterState.asStateFlow(), CreateBuyPostPrefill(this, null))

        }

        FlowCollectors.collectEvents(this, viewModel.navigationEvents.receiveAsFlow(), CreatePostStateCollector(this, null))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        if (!injected) {
            injected = true
            // The component must be this fragment's injector
            generatedComponent() as CreatePostFragmentInjector
        }
    }

    /**
    // ...
     */
    // ...
    }

    /**
     * The wrapper is built once per fragment instance, and disableGetContext is set in the same
     * step.
     */
    fun ensureComponentManager() {
        if (componentManager == null) {
            componentManager = HiltContextWrapper(super.getContext(), this)
            disableGetContext = c_2.U(super.getContext())
        }
    }

    }

    /**
    // ...
     */
    // ...
        if (isLoading) {
            binding.loadingAnimation.e()
        } else {
            binding.loadingAnimation.b()
        }
    }

    }
}
