package com.peltebex.imyanmarmarket.buy.presentation.fragments

import app.buy.ui.BuyPostClickListener
import app.buy.ui.CreateBuyPostFragmentArgs
import app.buy.ui.CreateBuyPostPrefill
import app.buy.ui.CreatePostStateCollector
import ui.CreatePostFragmentInjector
import app.buy.collectors.BuyPostDetailFetcher
import app.ui.binding.DialogBinding
import app.ui.binding.HeaderBinding
import account.presentation.callbacks.EditTextWatcher
import account.presentation.callbacks.OnBackPressHandler
import extensions.FlowCollectors
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import managers.ComponentManager
import managers.HiltContextWrapper
import components.GeneratedComponentOwner
import actions.AccountAction
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Hilt component plumbing is hand-written here: the wrapped context, a lazily built component and
 * a one-time injection flag that both onAttach overloads share.
 */
class CreateBuyPostFragment : Fragment(), GeneratedComponentOwner {
    var _binding: DialogBinding? = null

    var componentManager: HiltContextWrapper? = null
    var disableGetContext: Boolean = false

    @Volatile
    var generatedComponentManager: ComponentManager? = null
    val componentManagerLock = Any()
    var injected = false

    private val viewModel: BuyViewModel by viewModels()
    private val coreViewModel: CoreViewModel by activityViewModels()
    private val navArgs: CreateBuyPostFragmentArgs by navArgs()

    override fun generatedComponent(): Any {
        if (generatedComponentManager == null) {
            synchronized(componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = ComponentManager(this)
                }
            }
        }
        return generatedComponentManager!!.generatedComponent()
    }

    /**
     * Before attach this returns null, like Fragment.getContext(). After attach it returns the
     * wrapper rather than the host context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContext) {
            return null
        }
        ensureComponentManager()
        return componentManager
    }

    /**
     * Every by viewModels() lookup in this fragment that relies on the default factory goes
     * through the factory returned here.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return d_2.r(this, super.getDefaultViewModelProviderFactory())
    }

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
        )
        ensureComponentManager()
        // Fragment.onAttach(Context) calls this overload when there is a host activity. The
        // injected flag keeps the cast from running twice in one attach.
        if (!injected) {
            injected = true
            // The component must be this fragment's injector
            generatedComponent() as CreatePostFragmentInjector
        }
    }

    /**
     * Each required child is looked up by ID, and a missing one throws with the resource name. A
     * layout mismatch therefore fails here rather than at first use.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = layoutInflater.inflate(2131492940, null, false)
        val headerView = d_2.o(rootView, 2131296334)
        val header = if (headerView != null) {
            HeaderBinding.bind(headerView)
        } else {
            val resourceName = rootView.resources.getResourceName(2131296334)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val closeButton = d_2.o(rootView, 2131296515) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131296515)}")
        val description = d_2.o(rootView, 2131296752) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131296752)}")
        val loadingAnimation = d_2.o(rootView, 2131296990) as LottieAnimationView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131296990)}")
        val loadingLayout = d_2.o(rootView, 2131297162) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131297162)}")
        val subTitle = d_2.o(rootView, 2131297331) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131297331)}")
        // This view must exist but is not kept in the binding.
        d_2.o(rootView, 2131297584) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131297584)}")
        // The inflated root must be a ConstraintLayout, or the cast throws ClassCastException.
        this._binding = DialogBinding(rootView as ConstraintLayout, header, closeButton, description, loadingAnimation, loadingLayout, subTitle)

        return rootView
    }

    /**
     * Views inflated through this fragment's inflater get the Hilt wrapper as their context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(HiltContextWrapper(layoutInflater, this))
    }

    override fun onResume() {
        super.onResume()
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            OnBackPressHandler(this, 2)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val bottomNavView = activity.findViewById<BottomNavigationView>(2131296468)
        val bottomAppBar = activity.findViewById<BottomAppBar>(2131296466)
        val floatingActionButton = activity.findViewById<FloatingActionButton>(2131296795)

        // 8 is View.GONE. The activity's bottom navigation, app bar and FAB are hidden while this
        // screen is shown.
        bottomNavView.setVisibility(8)
        bottomAppBar.setVisibility(8)
        floatingActionButton.setVisibility(8)
        val model = this.viewModel
        val postId = this.navArgs.argBuyPostId

        // The token is read once as the flow's current value, so a later token change does not
        // affect this fetch.
        val token = "Bearer " + this.coreViewModel.token.asStateFlow().value

        // This runs in viewModelScope, so it survives view recreation and is cancelled only when
        // the ViewModel is cleared.
        model.viewModelScope.launch(
            block = BuyPostDetailFetcher(
                postId,
                model,
                token,
                null
            )
        )
        FlowCollectors.collectState(this, viewModel.filterState.asStateFlow(), CreateBuyPostPrefill(this, null))
        val screenType = navArgs.argCreateScreenType
        // Only the exact string "EditPost" selects edit mode. Any other value, including null,
        // gets the create title.
        val isEdit = screenType == "EditPost"

        if (isEdit) {
            _binding!!.header.titleView.text = getString(2131951787)
            val msg = getString(2131951968)
            _binding!!.closeButton.text = msg
        } else {
            _binding!!.header.titleView.setText(2131951909)
        }

        _binding!!.header.closeButton.setOnClickListener(BuyPostClickListener(this, 1))
        _binding!!.closeButton.setOnClickListener(BuyPostClickListener(this, 0))
        _binding!!.description.addTextChangedListener(EditTextWatcher(this, 5))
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
     * After this, every _binding!! access throws until onCreateView runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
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

    internal fun getViewModel(): BuyViewModel {
        return viewModel
    }

    /**
     * Callable only while the view exists, because _binding!! throws otherwise. 0 is View.VISIBLE
     * and 8 is View.GONE.
     */
    internal fun setLoading(isLoading: Boolean) {
        val binding = this._binding!!
        val loadingLayout = binding.loadingLayout
        loadingLayout.setVisibility(if (isLoading) 0 else 8)
        if (isLoading) {
            binding.loadingAnimation.e()
        } else {
            binding.loadingAnimation.b()
        }
    }

    internal fun getNavArgs(): CreateBuyPostFragmentArgs {
        return navArgs
    }
}
