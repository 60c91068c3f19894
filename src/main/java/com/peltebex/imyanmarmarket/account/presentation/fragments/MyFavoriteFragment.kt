/*
 * Shows a paged list of the user's favorite posts. onCreateView builds the binding, and
 * onViewCreated hides the activity's bottom bars, attaches SellBuyPostsAdapter with a load-state
 * footer, starts the fetch and wires two flows from the shared AccountViewModel. Paging data
 * arrives through settingsState and goes to MyFavoriteCollector, while closeEvents go to
 * FavoriteRefreshCollector. Every binding!! access assumes it runs between onCreateView and
 * onDestroyView. Tapping a post lands in openPost, which picks the sell or buy detail screen.
 */
package com.peltebex.imyanmarmarket.account.presentation.fragments

import app.adapter2.SellBuyPostsAdapter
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ui.binding.MyFavoriteBinding
import app.ui.binding.ToolbarBinding
import androidx.viewbinding.ViewBindings
import account.presentation.callbacks.ActionMyFavoriteFragmentToBuyDetailFragment
import account.presentation.callbacks.ActionMyFavoriteFragmentToSellDetailFragment
import account.presentation.callbacks.CallbackDispatcher
import account.presentation.callbacks.ProfileActionDispatcher
import account.presentation.callbacks.FavoriteRefreshCollector
import account.presentation.callbacks.MyFavoriteCollector
import app.flow2.FlowExtensions
import app.retry.UserFavouriteListFetcher
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import paging.PostsLoadStateAdapter
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import app.posts.PostsDelegate
import app.flow2.navigateByAction

/**
 * As a PostsDelegate, the fragment receives openPost, deletePost and editPost calls from the list;
 * only openPost does anything here.
 */
class MyFavoriteFragment : Fragment() , PostsDelegate{

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no views once they
     * are destroyed; the !! uses rely on that window.
     */
    var binding: MyFavoriteBinding? = null
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myFavoriteAdapter: SellBuyPostsAdapter
    /**
     * Scoped to the host activity, so this view model and its flows outlive a recreated view and
     * are shared with other fragments of the activity.
     */
    val viewModel: AccountViewModel by activityViewModels()
    private val coreViewModel: CoreViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment and bind its views, failing on the first missing one
        val view = inflater.inflate(2131492952, container, false)
        // Reassigned before each lookup under the root, so the exception names the view whose
        // lookup failed last.
        var missingId = 2131296344
        val toolbarView: View? = ViewBindings.findChildViewById(view, 2131296344)
        if (toolbarView != null) {
            // Kept apart from missingId because toolbar children are searched inside toolbarView,
            // and their names are resolved through its resources.
            var missingToolbarId = 2131296488
            val backButton: AppCompatImageButton? = ViewBindings.findChildViewById(toolbarView, 2131296488)
            if (backButton != null) {
                missingToolbarId = 2131297403
                // The title is only checked for presence; ToolbarBinding keeps just the back
                // button.
                val toolbarTitle: AppCompatTextView? = ViewBindings.findChildViewById(toolbarView, 2131297403)
                if (toolbarTitle != null) {
                    // Fails with ClassCastException if the toolbar root is not a ConstraintLayout;
                    // the cast result is not kept.
                    toolbarView as ConstraintLayout
                    val toolbar = ToolbarBinding(backButton)
                    missingId = 2131296972
                    val emptyLayout: LinearLayout? = ViewBindings.findChildViewById(view, 2131296972)
                    if (emptyLayout != null) {
                        missingId = 2131297184
                        val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, 2131297184)
                        if (recyclerView != null) {
                            missingId = 2131297288
                            val swipeRefreshLayout: SwipeRefreshLayout? = ViewBindings.findChildViewById(view, 2131297288)
                            if (swipeRefreshLayout != null) {
                                val root = view as RelativeLayout
                                binding = MyFavoriteBinding(root, toolbar, emptyLayout, recyclerView, swipeRefreshLayout)
                                return root
                            }
                        }
                    }
                    // Reached when the empty layout, the list or the swipe layout is missing.
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
            }
            throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(missingToolbarId))
        }
        // Reached only when the toolbar itself is missing, so missingId still holds its first
        // value.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        // With no attached activity, the bars are left as they are.
        if (activity != null) {
            // Nothing in this fragment makes these three views visible again.
            val bottomNavView = activity.findViewById<BottomNavigationView>(R.id.bnv_main)
            bottomNavView.visibility = View.GONE
            val bottomAppBar = activity.findViewById<BottomAppBar>(R.id.bar_bnv)
            bottomAppBar.visibility = View.GONE
            val fabMainAction = activity.findViewById<FloatingActionButton>(R.id.fab_bnv)
            fabMainAction.visibility = View.GONE
        }

        myFavoriteAdapter = SellBuyPostsAdapter(this, this)

        with(binding!!.rvMyFavorite) {
            layoutManager = LinearLayoutManager(context)
            // Inside with, this is the RecyclerView, so ProfileActionDispatcher gets the list
            // rather than the fragment; withLoadStateFooter wraps the adapter in a ConcatAdapter
            // with the footer after the posts.
            adapter = myFavoriteAdapter.withLoadStateFooter(PostsLoadStateAdapter(ProfileActionDispatcher(this, 3)))
        }
        // Holds back the restored scroll position until the adapter has items, so it is not spent
        // on the empty list before the first page.
        myFavoriteAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        binding!!.toolbar.backButton.setOnClickListener {
            findNavController().popBackStack()
        }


        binding!!.swipeRefresh.setOnRefreshListener(CallbackDispatcher(this, 2))

        // The fetch is asynchronous, so the observers registered next still see what it produces.
        loadFavorites()
        // The cast checks only that the value is PagingData; the element type is not checked at
        // runtime.
        @Suppress("UNCHECKED_CAST")
        FlowExtensions.observe(viewLifecycleOwner, viewModel.settingsState) { MyFavoriteCollector(this)(it as PagingData<PostVO>) }

        // The fetcher sends false after each page (and true while it retries).
        FlowExtensions.collectFlow(viewLifecycleOwner, viewModel.closeEvents.receiveAsFlow()) { FavoriteRefreshCollector(this)(it) }

    }

    fun loadFavorites() {
        // For an access token "abc" this builds "Bearer abc".
        val token = "Bearer ${coreViewModel.accessToken.value}"
        // Runs in the view model's scope, not the view's, so the fetch continues after the view is
        // destroyed; the launched CoroutineScope is passed to the fetcher.
        viewModel.viewModelScope.launch { UserFavouriteListFetcher(viewModel, token)(this) }
    }

    /**
     * Favorites are not deleted from this screen; the call is ignored.
     */
    override fun deletePost(position: Int) {

    }

    override fun openPost(postId: Int, userId: Int, isSell: Boolean) {

        // openPost(12, 5, true) sends argSellPostId = 12 and argSellPostUserId = 5 to the sell
        // detail; with false the same numbers go under the buy keys.
        val action = if (isSell) {
            ActionMyFavoriteFragmentToSellDetailFragment().apply {
                arguments["argSellPostId"] = postId
                arguments["argSellPostUserId"] = userId
            }
        } else {
            ActionMyFavoriteFragmentToBuyDetailFragment().apply {
                arguments["argBuyPostId"] = postId
                arguments["argBuyPostUserId"] = userId
            }
        }

        findNavController().navigateByAction(action, null)
    }

    /**
     * Favorites are not edited from this screen; the call is ignored.
     */
    override fun editPost(position: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
