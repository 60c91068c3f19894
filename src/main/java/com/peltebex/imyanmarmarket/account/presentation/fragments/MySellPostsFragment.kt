/*
 * Lists the user's sell posts with search, pull-to-refresh, create, edit and delete. onViewCreated
 * wires a debounced search flow, two event channels and a paging flow from the activity-scoped
 * AccountViewModel into handler classes from account.presentation.callbacks. It starts one
 * UserSellListFetcher per fragment instance. isRefreshed and postCount are fields, so they outlive
 * view recreation, while binding lives only from onCreateView to onDestroyView. deletePost
 * confirms with a dialog before handing off to TokenRequestLambda, and openPost and editPost
 * navigate to the detail and create screens.
 */
package com.peltebex.imyanmarmarket.account.presentation.fragments

import app.adapter2.MyPostsCardAdapter
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ui.binding.ActionBarBinding
import app.ui.binding.MyPostsBinding as DialogBinding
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
import app.dialog.DialogHelper
import app.flow2.FlowExtensions
import androidx.paging.PagingData
import app.profile.BuyPostsEvent
import app.retry.UserSellListFetcher
import account.presentation.callbacks.*
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import paging.PostsLoadStateAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import app.posts.PostsDelegate
import app.flow2.navigateByAction
import app.search.SearchTextWatcher

/**
 * Implements all three PostsDelegate calls, unlike a delegate that only opens posts.
 */
class MySellPostsFragment : Fragment() ,PostsDelegate{

    /**
     * DialogBinding is an import alias for MyPostsBinding; it is non-null only between
     * onCreateView and onDestroyView.
     */
    var binding: DialogBinding? = null

    /**
     * A field of the fragment, not of its view, so returning from the back stack rebuilds the view
     * without fetching again.
     */
    var isRefreshed = false
    /**
     * Read when the title is set in onViewCreated; a new instance shows "0" until the count is
     * updated.
     */
    var postCount = 0
    lateinit var mySellPostsAdapter: MyPostsCardAdapter
    val accountViewModel: AccountViewModel by activityViewModels()
    val coreViewModel: CoreViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment and bind its views, failing on the first missing one
        val view = layoutInflater.inflate(2131492953, null, false)
        // Reassigned before each root lookup so the exception names the last view tried.
        var missingId = 2131296345
        val toolbarView: View? = ViewBindings.findChildViewById(view, 2131296345)
        if (toolbarView != null) {
            // Toolbar children are searched and named through toolbarView, which is why they get a
            // separate variable.
            var missingToolbarId = 2131296489
            val backButton: AppCompatImageButton? = ViewBindings.findChildViewById(toolbarView, 2131296489)
            if (backButton != null) {
                missingToolbarId = 2131297396
                val toolbarTitle: AppCompatTextView? = ViewBindings.findChildViewById(toolbarView, 2131297396)
                // The title view is only checked; ActionBarBinding keeps the back button and
                // titleView.
                if (toolbarTitle != null) {
                    missingToolbarId = 2131297609
                    val titleView: MaterialTextView? = ViewBindings.findChildViewById(toolbarView, 2131297609)
                    if (titleView != null) {
                        // Throws ClassCastException if the toolbar root is another type; the
                        // result is not kept.
                        toolbarView as ConstraintLayout
                        val toolbar = ActionBarBinding(backButton, titleView)
                        missingId = 2131296557
                        val createButton: MaterialButton? = ViewBindings.findChildViewById(view, 2131296557)
                        if (createButton != null) {
                            missingId = 2131296784
                            val etSearchMySellPosts: TextInputEditText? = ViewBindings.findChildViewById(view, 2131296784)
                            if (etSearchMySellPosts != null) {
                                missingId = 2131296971
                                val emptyLayout: LinearLayout? = ViewBindings.findChildViewById(view, 2131296971)
                                if (emptyLayout != null) {
                                    missingId = 2131297033
                                    val searchCard: MaterialCardView? = ViewBindings.findChildViewById(view, 2131297033)
                                    // The search card is required to exist but is not stored in
                                    // the binding.
                                    if (searchCard != null) {
                                        missingId = 2131297185
                                        val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, 2131297185)
                                        if (recyclerView != null) {
                                            missingId = 2131297289
                                            val swipeRefreshLayout: SwipeRefreshLayout? = ViewBindings.findChildViewById(view, 2131297289)
                                            if (swipeRefreshLayout != null) {
                                                val root = view as RelativeLayout
                                                binding = DialogBinding(
                                                    root,
                                                    toolbar,
                                                    createButton,
                                                    etSearchMySellPosts,
                                                    emptyLayout,
                                                    recyclerView,
                                                    swipeRefreshLayout
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Covers every failed lookup under the root after the toolbar.
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(missingToolbarId))
        }
        // Only a missing toolbar gets here.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Clears FLAG_LAYOUT_NO_LIMITS again on every resume, so the window stays within screen bounds
     * even if the flag was set after the view was built; a host other than MainActivity throws
     * ClassCastException.
     */
    override fun onResume() {
        super.onResume()
        val activity = requireActivity() as MainActivity
        activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MainActivity).window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        val activity = requireActivity()

        // Hides the activity's bottom navigation, app bar and FAB; nothing in this fragment shows
        // them again.
        activity.findViewById<BottomNavigationView>(R.id.bnv_main).visibility =
            View.GONE


        activity.findViewById<BottomAppBar>(R.id.bar_bnv).visibility =
            View.GONE


        activity.findViewById<FloatingActionButton>(R.id.fab_bnv).visibility =
            View.GONE

        mySellPostsAdapter = MyPostsCardAdapter(this)
        binding!!.recyclerView.apply {
            // Inside apply, this is the RecyclerView, so ProfileActionDispatcher gets the list;
            // the footer comes after the posts in the ConcatAdapter.
            adapter = mySellPostsAdapter.withLoadStateFooter(PostsLoadStateAdapter(ProfileActionDispatcher(this, 4)))
            val mLayoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(requireContext())
            layoutManager = mLayoutManager
        }

        // Restores scroll position only once the adapter has items, not on the empty list before
        // the first page.
        mySellPostsAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        // The create and back buttons share MySellPostsClickListener and differ only in the
        // integer argument.
        binding!!.createPostButton.setOnClickListener(MySellPostsClickListener(this, 0))

        binding!!.actionBar.backButton.setOnClickListener(MySellPostsClickListener(this, 1))

        binding!!.swipeRefreshLayout.setOnRefreshListener(CallbackDispatcher(this, 3))

        // debounce(500) emits only after 500 ms without a new query. For example, typing "sofa"
        // quickly triggers one search, not four.
        val searchQuery = MutableStateFlow("")
        // searchQuery is a StateFlow, so writing the same text twice in a row emits nothing new.
        binding!!.etSearch.addTextChangedListener(SearchTextWatcher(2, searchQuery, logPostTypeCallback))
        // The initial "" also passes debounce, so MySellPostsTokenLoader gets "" about 500 ms
        // after the view is created, besides the fetch below; flowOn moves only debounce onto
        // Dispatchers.IO.
        FlowExtensions.collectFlow(viewLifecycleOwner, searchQuery.debounce(500).flowOn(Dispatchers.IO)) { MySellPostsTokenLoader(this)(it) }

        // receiveAsFlow gives each event to exactly one collector.
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.dismissEvents.receiveAsFlow()) { MySellPostsResultHandler(this)(it as BuyPostsEvent) }

        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.cancelEvents.receiveAsFlow()) { MySellPostsRefreshObserver(this)(it) }

        // Fetches once per fragment instance; the total count goes to the title.
        if (!isRefreshed) {
            // userId and token are read once here; later changes do not reach this fetch.
            val userId = coreViewModel.userId.value
            val token = "Bearer ${coreViewModel.accessToken.value}"
            accountViewModel.viewModelScope.launch {
                // Inside launch, this is the CoroutineScope, so the fragment is named with this@;
                // the scope itself is the fetcher's argument.
                UserSellListFetcher(accountViewModel, userId, token, null, MySellPostsStateHandler(this@MySellPostsFragment, 1))(this)
            }
            // Set as soon as the fetch is launched, not when it finishes, so a failed fetch is not
            // repeated by rebuilding the view.
            isRefreshed = true
        }

        // Shows the last known count until the total arrives.
        binding!!.actionBar.titleView.text = "${postCount}"
        @Suppress("UNCHECKED_CAST")
        FlowExtensions.observe(viewLifecycleOwner, accountViewModel.itemsState) { MySellPostsPagingCollector(this)(it as PagingData<PostVO>) }

        // The same handler class as in the fetch above, with 0 instead of 1, now receives the
        // adapter's load states.
        mySellPostsAdapter.addLoadStateListener(MySellPostsStateHandler(this, 0))
    }


    /**
     * Deletes only after the dialog's positive button is pressed.
     */
    override fun deletePost(position: Int) {
       // The dialog's icon and texts come from resources; the position reaches TokenRequestLambda
       // together with this fragment.
       DialogHelper.show(
           context = requireContext(),
           layoutInflater = layoutInflater,
           2131165457,
           getString(2131951913),
           getString(2131951911),
           buttonText = getString(2131951878),
           negativeButtonText = getString(2131951766),
           showNegativeButton = true,
           cancelable = true,
           onNegativeClickAction = UnitFunction.singletonZero,
           onClickAction = TokenRequestLambda(position, 1, this)
    )
    }

    /**
     * isSell is ignored; openPost(12, 5, false) still opens the sell detail with argSellPostId =
     * 12 and argSellPostUserId = 5.
     */
    override fun openPost(postId: Int, userId: Int, isSell: Boolean) {
        val action = ActionMySellPostsFragmentToSellDetailFragment()
        action.arguments["argSellPostId"] = postId
        action.arguments["argSellPostUserId"] = userId
        findNavController().navigateByAction(action, null)
    }

    override fun editPost(position: Int) {
        // Reuses the create-post destination, with the screen type "EditPost" and the value passed
        // in as its only arguments.
        val action = ActionMySellPostsFragmentToCreateSellPostFragment()
        action.arguments["argCreateScreenType"] = "EditPost"
        // The value that comes in as position is what the create screen gets as argSellPostId.
        action.arguments["argSellPostId"] = position
        findNavController().navigateByAction(action, null)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so they are not held past this view's lifetime.
        binding = null
    }

}
