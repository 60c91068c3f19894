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
import app.ui.binding.SearchInputBinding
import app.ui.binding.ToolbarBinding
import com.bumptech.glide.d_2
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import listeners.PostsDelegate
import app.sell.adapter.PhoneAndFooterAdapter
import navigation.navigateByAction
import utils.collectLatestLifecycleFlow

/**
 * Shows the user's favourite posts as a paged list and opens either the sell or the buy detail
 * screen for a tapped post.
 */
class MyFavoriteFragment : Fragment() , PostsDelegate{

    /**
     * Non-null only between onCreateView and onDestroyView. The fragment instance can stay on the
     * back stack after its view is destroyed.
     */
    private var binding: SearchInputBinding? = null
    lateinit var myFavoriteAdapter: SellBuyPostsAdapter
    private val accountViewModel: AccountViewModel by activityViewModels()
    private val coreViewModel: CoreViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment and bind its views, failing on the first missing one
        val view = inflater.inflate(2131492952, container, false)
        // missingId always holds the ID of the lookup about to run, so the exception names the
        // first absent view by its resource name.
        var missingId = 2131296344
        val toolbarView: View? = d_2.o(view, 2131296344)
        if (toolbarView != null) {
            var missingToolbarId = 2131296488
            val backButton: AppCompatImageButton? = d_2.o(toolbarView, 2131296488)
            if (backButton != null) {
                missingToolbarId = 2131297403
                val toolbarTitle: AppCompatTextView? = d_2.o(toolbarView, 2131297403)
                if (toolbarTitle != null) {
                    // This cast throws ClassCastException if the toolbar root is not a
                    // ConstraintLayout. The title view must exist, but the binding does not keep
                    // it.
                    toolbarView as ConstraintLayout
                    val toolbar = ToolbarBinding(backButton)
                    missingId = 2131296972
                    val emptyLayout: LinearLayout? = d_2.o(view, 2131296972)
                    if (emptyLayout != null) {
                        missingId = 2131297184
                        val recyclerView: RecyclerView? = d_2.o(view, 2131297184)
                        if (recyclerView != null) {
                            missingId = 2131297288
                            val swipeRefreshLayout: SwipeRefreshLayout? = d_2.o(view, 2131297288)
                            if (swipeRefreshLayout != null) {
                                val root = view as RelativeLayout
                                binding = SearchInputBinding(root, toolbar, emptyLayout, recyclerView, swipeRefreshLayout, 3)
                                return root
                            }
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
            }
            // Names the toolbar child that failed, using the toolbar's resources.
            throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(missingToolbarId))
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity != null) {
            // The findViewById results are used without a null check, so the host activity's
            // layout must contain all three views.
            val bottomNavView = activity.findViewById<BottomNavigationView>(R.id.bottomNavView)
            bottomNavView.visibility = View.GONE
            val bottomAppBar = activity.findViewById<BottomAppBar>(R.id.bottomAppBar)
            bottomAppBar.visibility = View.GONE
            val fabMainAction = activity.findViewById<FloatingActionButton>(R.id.fabMainAction)
            fabMainAction.visibility = View.GONE
        }

        myFavoriteAdapter = SellBuyPostsAdapter(this, this)

        with(binding!!.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = myFavoriteAdapter.withLoadStateFooter(
                PhoneAndFooterAdapter(
                    onCall = {
                        myFavoriteAdapter.retry()
                    }
                )
            )
        }
        // Holds back any restored scroll position until paging delivers items. Otherwise it would
        // be applied to the initially empty list and lost.
        myFavoriteAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        binding!!.toolbar.backButton.setOnClickListener {
            findNavController().popBackStack()
        }


        binding!!.swipeRefreshLayout.apply {
            setOnRefreshListener {
                // Pull-to-refresh requests a new data source instead of calling refresh() on the
                // adapter. The new PagingData reaches the adapter through settingsState below.
                loadFavorites()
            }
        }

        loadFavorites()
        // collectLatest cancels a pending submitData when newer PagingData arrives, because
        // submitData suspends while its data is in use.
        collectLatestLifecycleFlow(
            this,
            accountViewModel.settingsState
        ) { pagingData ->
            myFavoriteAdapter.submitData(pagingData)
        }

        // Load states can arrive after onDestroyView has cleared binding, so binding is read with
        // null checks here.
        myFavoriteAdapter.addLoadStateListener { loadState ->
            binding?.swipeRefreshLayout?.isRefreshing = loadState.refresh is LoadState.Loading
        }

    }

    private fun loadFavorites() {
        // The token is the current coreViewModel.searchText value prefixed with "Bearer ". This
        // runs on every view creation and on every pull-to-refresh.
        val token = "Bearer ${coreViewModel.searchText.value}"
        accountViewModel.fetchUserFavouriteListDataSource(token)
    }

    override fun onItemDeleted(position: Int) {

    }

    override fun openPostDetail(postId: Int, userId: Int, isSell: Boolean) {

        // isSell picks the sell or the buy detail destination. Both take the same postId and
        // userId.
        val action = if (isSell) {
            MyFavoriteFragmentDirections
                .actionMyFavoriteFragmentToSellDetailFragment(
                    postId,
                    userId
                )
        } else {
            MyFavoriteFragmentDirections
                .actionMyFavoriteFragmentToBuyDetailFragment(
                    postId,
                    userId
                )
        }

        findNavController().navigateByAction(action, null)
    }

    override fun onItemEdited(position: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they do not outlive the view while the fragment stays on
        // the back stack.
        binding = null
    }

}
