/*
 * Builds the form for writing a buy post or editing one, and wires it to a BuyViewModel.
 * onCreateView inflates the layout and binds each required child by id, and fails at once with the
 * resource's name if any is absent. onViewCreated hides the activity's bottom navigation, bottom
 * bar and floating button, and starts loading the post named by the navigation arguments with the
 * stored access token. It then hooks up the prefill observer, the click listeners, the text
 * watcher and the create-post event collector. The binding exists only from onCreateView to
 * onDestroyView, and setLoading dereferences it, so it must be called only in that window.
 */
package com.peltebex.imyanmarmarket.buy.presentation.fragments

import account.presentation.callbacks.EditTextWatcher
import account.presentation.callbacks.OnBackPressHandler
import app.buy.ui.BuyPostClickListener
import app.buy.ui.CreateBuyPostFragmentArgs
import app.buy.ui.CreateBuyPostPrefill
import app.buy.ui.CreatePostStateCollector
import app.buy.collectors.buyPostDetailFetcher
import app.ui.binding.CreateBuyPostBinding as DialogBinding
import app.ui.binding.HeaderBinding
import app.buy.ui.ActionCreateBuyPostToBuyDetail
import app.buy.ui.CreateBuyPostErrorCollector
import app.di.ViewModelFactory
import app.flow2.FlowExtensions as FlowCollectors
import app.flow2.navigateByAction
import app.result.DescriptionChangedState
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ProgressBar as LottieAnimationView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** The form that creates a buy post, or edits one (argCreateScreenType "EditPost"). */
class CreateBuyPostFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are torn down.
     */
    var _binding: DialogBinding? = null
    /**
     * Throws NullPointerException if read outside that window, for example from a callback that
     * fires after onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Scoped to this fragment, so each visit to the screen gets its own form state. coreViewModel,
     * by contrast, is shared with the activity and supplies the access token.
     */
    private val viewModel: BuyViewModel by viewModels()
    val buyViewModel get() = viewModel
    val coreViewModel: CoreViewModel by activityViewModels()
    val navArgs: CreateBuyPostFragmentArgs by navArgs()

    /**
     * viewModels() uses this factory, so the BuyViewModel is built through ViewModelFactory with
     * this fragment's context. requireContext throws if this is read before the fragment is
     * attached.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching to a parent, because the fragment manager adds the returned
        // root itself.
        val rootView = layoutInflater.inflate(2131492940, null, false)
        // The header is bound through its own binding class. Each missing view raises
        // NullPointerException naming the resource, so a layout mismatch is reported at once
        // rather than later.
        val headerView = ViewBindings.findChildViewById<View>(rootView, 2131296334)
        val header = if (headerView != null) {
            HeaderBinding.bind(headerView)
        } else {
            val resourceName = rootView.resources.getResourceName(2131296334)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val closeButton = ViewBindings.findChildViewById<View>(rootView, 2131296515) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131296515)}")
        val description = ViewBindings.findChildViewById<View>(rootView, 2131296752) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131296752)}")
        val loadingAnimation = ViewBindings.findChildViewById<View>(rootView, 2131296990) as LottieAnimationView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131296990)}")
        val loadingLayout = ViewBindings.findChildViewById<View>(rootView, 2131297162) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131297162)}")
        val subTitle = ViewBindings.findChildViewById<View>(rootView, 2131297331) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131297331)}")
        ViewBindings.findChildViewById<View>(rootView, 2131297584) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131297584)}")
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        this._binding = DialogBinding(rootView as ConstraintLayout, header, closeButton, description, loadingAnimation, loadingLayout, subTitle)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // OnBackPressHandler kind 2: back asks first when a description is typed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            OnBackPressHandler(this, 2)
        )
        val activity = requireActivity()
        // findViewById returns null if the activity's layout lacks the id, and the setVisibility
        // calls below would then throw.
        val bottomNavView = activity.findViewById<BottomNavigationView>(2131296468)
        val bottomAppBar = activity.findViewById<BottomAppBar>(2131296466)
        val floatingActionButton = activity.findViewById<FloatingActionButton>(2131296795)

        // 8 is View.GONE, so these three views are taken out of the layout while the form shows.
        bottomNavView.setVisibility(8)
        bottomAppBar.setVisibility(8)
        floatingActionButton.setVisibility(8)
        val model = this.viewModel
        val postId = this.navArgs.argBuyPostId

        // Reads the token's current value once, so a later change does not reach this request. For
        // example, a stored value abc gives "Bearer abc".
        val token = "Bearer " + this.coreViewModel.accessToken.asStateFlow().value

        // Launched in the view model's scope rather than the view's, so the fetch outlives a view
        // recreated on a configuration change.
        model.viewModelScope.launch {
            buyPostDetailFetcher(
                model,
                postId,
                token
            )
        }
        // A StateFlow replays its current value, so CreateBuyPostPrefill first receives the
        // default SellDetailState and then each later value while the view lives.
        FlowCollectors.observe(viewLifecycleOwner, viewModel.filterState.asStateFlow(), CreateBuyPostPrefill(this))
        val screenType = navArgs.argCreateScreenType
        // The match is exact and case-sensitive, and any other value is treated as create mode.
        val isEdit = screenType == "EditPost"

        if (isEdit) {
            // In edit mode both the header title and the bottom button's label change. In create
            // mode only the title is set, and the button keeps its layout text.
            _binding!!.header.titleView.text = getString(2131951787)
            val msg = getString(2131951968)
            _binding!!.closeButton.text = msg
        } else {
            _binding!!.header.titleView.setText(2131951909)
        }

        // The header's close button and the bottom button share one listener class, told apart by
        // the kind argument 1 or 0.
        _binding!!.header.closeButton.setOnClickListener(BuyPostClickListener(this, 1))
        _binding!!.closeButton.setOnClickListener(BuyPostClickListener(this, 0))
        _binding!!.description.addTextChangedListener(EditTextWatcher(this, 5))
        val createPostStateCollector = CreatePostStateCollector(this)
        // A Channel delivers each event to one receiver only. The cast throws ClassCastException
        // if anything other than a CreatePostState is sent on sellDetailEvents.
        FlowCollectors.collectFlow(viewLifecycleOwner, viewModel.sellDetailEvents.receiveAsFlow()) { createPostStateCollector.emit(it as app.result.CreatePostState) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    internal fun getViewModel(): BuyViewModel {
        return viewModel
    }

    /**
     * Shows or hides the overlay and its indicator together, where 0 is View.VISIBLE and 8 is
     * View.GONE. Throws if called after onDestroyView.
     */
    internal fun setLoading(isLoading: Boolean) {
        val binding = this._binding!!
        val loadingLayout = binding.loadingLayout
        loadingLayout.setVisibility(if (isLoading) 0 else 8)
        // The ProgressBar standing in for the animation runs while its layout shows.
        binding.loadingAnimation.visibility = if (isLoading) 0 else 8
    }

    /**
     * Internal accessor, so code in the same module that holds this fragment can read the
     * navigation arguments.
     */
    internal fun getNavArgs(): CreateBuyPostFragmentArgs {
        return navArgs
    }
}
