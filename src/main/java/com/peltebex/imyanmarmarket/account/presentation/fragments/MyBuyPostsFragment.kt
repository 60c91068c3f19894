/*
 * Lists the current user's buy posts in a paged RecyclerView with search, swipe-to-refresh and a
 * create-post button. onCreateView builds MyPostsBinding from the inflated layout; onViewCreated
 * hides the activity's bottom navigation, attaches a new MyPostsAdapter with a load-state footer,
 * wires the listeners and starts collecting the debounced search query, the view model's retry and
 * refresh channels and its paging list state. Only the first time a view is created for a fragment
 * instance does it start a fetch of the user's buy list with the stored user id and bearer token.
 * As the PostsDelegate handed to the adapter, the fragment handles delete, open and edit requests
 * by showing a confirmation dialog or navigating with the post id.
 */
package com.peltebex.imyanmarmarket.account.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import app.adapter2.MyPostsAdapter
import app.ui.binding.MyPostsBinding
import app.ui.binding.ActionBarBinding as TitleBarBinding
import account.presentation.callbacks.ActionMyBuyPostsFragmentToBuyDetailFragment
import account.presentation.callbacks.ActionMyBuyPostsFragmentToCreateBuyPostFragment
import account.presentation.callbacks.CallbackDispatcher
import account.presentation.callbacks.UnitFunction
import account.presentation.callbacks.ProfileActionDispatcher
import account.presentation.callbacks.MyBuyPostsClickListener
import account.presentation.callbacks.MyBuyPostsEventHandler
import account.presentation.callbacks.MyBuyPostsLoader
import account.presentation.callbacks.MyBuyPostsRefreshAction
import account.presentation.callbacks.MyBuyPostsStateListener
import account.presentation.callbacks.PagingDataCollector
import account.presentation.callbacks.logPostTypeCallback
import account.presentation.callbacks.TokenRequestLambda
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogHelper
import app.flow2.FlowExtensions
import app.retry.UserBuyListFetcher
import app.flow2.navigateByAction
import paging.PostsLoadStateAdapter
import app.posts.PostsDelegate
import app.search.SearchTextWatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import androidx.paging.PagingData
import app.profile.BuyPostsEvent
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

/**
 * Marks the fragment for Hilt injection; Hilt requires its host activity to be an entry point as
 * well.
 */
@AndroidEntryPoint
class MyBuyPostsFragment : Fragment(), PostsDelegate {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in onViewCreated rely on
     * that window.
     */
    var binding: MyPostsBinding? = null

    /**
     * Recreated in every onViewCreated, so it always belongs to the current RecyclerView; reading
     * it before the first onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var myBuyPostsAdapter: MyPostsAdapter
    /**
     * Lives on the fragment instance, so the initial fetch runs once per instance even when the
     * view is destroyed and rebuilt on return from the back stack.
     */
    var isRefreshed = false

    /**
     * Both are activity-scoped, so their state and channels are shared with other fragments of the
     * same activity.
     */
    val accountViewModel: AccountViewModel by activityViewModels()
    val coreViewModel: CoreViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with no parent, so layout_ attributes on the XML root are not resolved; the
        // fragment manager attaches the returned view.
        val rootView = layoutInflater.inflate(2131492951, null, false)

        // Look up the layout's views and fail with the id of the first one that is missing
        val toolbarView = ViewBindings.findChildViewById<View>(rootView, 2131296343) as View?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131296343))
        val backButton = ViewBindings.findChildViewById<View>(toolbarView, 2131296487) as AppCompatImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131296487))
        ViewBindings.findChildViewById<View>(toolbarView, 2131297395) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131297395))
        val countView = ViewBindings.findChildViewById<View>(toolbarView, 2131297608) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131297608))
        toolbarView as ConstraintLayout
        val toolbarBinding = TitleBarBinding(backButton, countView)

        val createPostButton = ViewBindings.findChildViewById<View>(rootView, 2131296556) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131296556))
        val searchText = ViewBindings.findChildViewById<View>(rootView, 2131296783) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131296783))
        val progressLayout = ViewBindings.findChildViewById<View>(rootView, 2131296970) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131296970))
        // Required in the layout but not kept; a missing card still aborts creation.
        ViewBindings.findChildViewById<View>(rootView, 2131297032) as MaterialCardView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131297032))
        val recyclerView = ViewBindings.findChildViewById<View>(rootView, 2131297182) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131297182))
        val swipeRefreshLayout = ViewBindings.findChildViewById<View>(rootView, 2131297287) as SwipeRefreshLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131297287))

        // The layout root must be a RelativeLayout, otherwise ClassCastException.
        val rootLayout = rootView as RelativeLayout
        binding = MyPostsBinding(
            rootLayout,
            toolbarBinding,
            createPostButton,
            searchText,
            progressLayout,
            recyclerView,
            swipeRefreshLayout
        )

        return rootLayout

    }

    override fun onResume() {
        super.onResume()

        val window = (requireActivity() as MainActivity).window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) // Keep the layout inside the screen bounds
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val window = (requireActivity() as MainActivity).window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Get references to the views
        val mainActivity = requireActivity()
        val bottomNavView = mainActivity.findViewById<BottomNavigationView>(R.id.bnv_main)
        val bottomAppBar = mainActivity.findViewById<BottomAppBar>(R.id.bar_bnv)
        val fb_post = mainActivity.findViewById<FloatingActionButton>(R.id.fab_bnv)

        bottomNavView.visibility = View.GONE
        bottomAppBar.visibility = View.GONE
        fb_post.visibility = View.GONE

        myBuyPostsAdapter = MyPostsAdapter(this)

        // The recycler gets the concatenated adapter, so PostsLoadStateAdapter rows for paging
        // load states appear after the posts.
        binding!!.recyclerView.adapter = myBuyPostsAdapter.withLoadStateFooter(PostsLoadStateAdapter(ProfileActionDispatcher(this, 2)))
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Scroll position is restored only once the adapter has items, so it is not lost on the
        // empty list shown before paging delivers data.
        myBuyPostsAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        binding!!.createPostButton.setOnClickListener(MyBuyPostsClickListener(this, 0))

        binding!!.actionBar.backButton.setOnClickListener(MyBuyPostsClickListener(this, 1))

        binding!!.swipeRefreshLayout.setOnRefreshListener(CallbackDispatcher(this, 1))

        // Handle search text changes (query updates)
        val queryFlow = MutableStateFlow("")
        // Each edit writes to queryFlow, and a StateFlow drops a value equal to its current one;
        // typing "car" within 500 ms gives one loader call with "car", and the initial "" also
        // passes the debounce once, 500 ms after the view is created.
        binding!!.etSearch.addTextChangedListener(SearchTextWatcher(2, queryFlow, logPostTypeCallback))

        // Observe the search query and trigger search only when the query stops changing for a short period of time
        FlowExtensions.collectFlow(viewLifecycleOwner, queryFlow.debounce(500).flowOn(Dispatchers.IO)) { MyBuyPostsLoader(this)(it) }

        // retryEvents and refreshEvents are channels read through receiveAsFlow, so each event is
        // consumed by one collector only and is not replayed to a later view.
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.retryEvents.receiveAsFlow()) { MyBuyPostsRefreshAction(this)(it) }

        // Each refresh event is cast to BuyPostsEvent; any other type throws ClassCastException.
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.refreshEvents.receiveAsFlow()) { MyBuyPostsEventHandler(this)(it as BuyPostsEvent) }

        // On the first view this fetches; after going to a detail screen and back, isRefreshed is
        // true and the list comes from accountViewModel.listState alone.
        if (!isRefreshed) {

            val model = accountViewModel
            // User id and token are read once as snapshots; later changes to either do not reach
            // this request.
            val userId = coreViewModel.userId.asStateFlow().value
            val token = "Bearer " + coreViewModel.accessToken.asStateFlow().value
            // Launched in the view model's scope, so the fetch outlives the view; inside launch,
            // this is that coroutine scope and is handed to the fetcher.
            model.viewModelScope.launch {
                UserBuyListFetcher(model, userId, token, null, MyBuyPostsStateListener(this@MyBuyPostsFragment, 1))(this)
            }

            isRefreshed = true
            binding!!.recyclerView.scrollToPosition(0)
        }
        // count is initialized when the fragment is constructed, even though it is declared below,
        // so the title shows its current value, 0 unless changed earlier.
        binding!!.actionBar.titleView.text = count.toString()

        // The unchecked cast is not verified at runtime; a PagingData of another element type
        // fails only when its items are used.
        @Suppress("UNCHECKED_CAST")
        FlowExtensions.observe(viewLifecycleOwner, accountViewModel.listState.asStateFlow()) { PagingDataCollector(this, it as PagingData<PostVO>) }

        // Attached to the adapter created in this same call, so a rebuilt view gets a fresh
        // listener instead of stacking listeners on one adapter.
        myBuyPostsAdapter.addLoadStateListener(MyBuyPostsStateListener(this, 0)) // Add loading state listener
    }

    /**
     * Read when onViewCreated sets the title text.
     */
    var count = 0

    /**
     * Releases the view references; isRefreshed and the adapter field stay on the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Asks for confirmation first; the confirm action is built from the row position, not a post
     * id, and the negative button runs UnitFunction.singletonZero.
     */
    override fun deletePost(position: Int) {
        DialogHelper.show(
            requireContext(),
            layoutInflater,
            R.drawable.post_delete,
            getString(R.string.delete_post),
            getString(R.string.are_you_sure_want_delete_post),
            negativeButtonText = getString(R.string.cancel),
            buttonText = getString(R.string.save_or_delete),
            cancelable = true,
            showNegativeButton = true,
            onClickAction = TokenRequestLambda(position, 0, this),
            onNegativeClickAction = UnitFunction.singletonZero
        )
    }

    /**
     * Opens the buy detail screen with the post id and its owner's id under argBuyPostId and
     * argBuyPostUserId, with no extra navigation options; renaming a key changes what the
     * destination receives.
     */
    override fun openPost(
        postId: Int,
        postUserId: Int,
        phone: Boolean,
    ) {

        findNavController().navigateByAction(
            ActionMyBuyPostsFragmentToBuyDetailFragment().apply {
                argsMap["argBuyPostId"] = postId
                argsMap["argBuyPostUserId"] = postUserId
            },
            null
        )

    }

    /**
     * Opens the create-buy-post destination with the post id and the screen type "EditPost", the
     * same destination the create button targets.
     */
    override fun editPost(
        postId: Int,
    ) {

        findNavController().navigateByAction(
            ActionMyBuyPostsFragmentToCreateBuyPostFragment().apply {
                arguments["argBuyPostId"] = postId
                arguments["argCreateScreenType"] = "EditPost"
            },
            null
        )

    }

}
