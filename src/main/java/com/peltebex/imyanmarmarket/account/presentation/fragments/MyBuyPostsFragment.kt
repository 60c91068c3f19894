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
import com.bumptech.glide.d_2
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
import app.ui.binding.DialogBinding
import bindings.TitleBarBinding
import account.presentation.callbacks.ActionMyBuyPostsFragmentToBuyDetailFragment
import account.presentation.callbacks.ActionMyBuyPostsFragmentToCreateBuyPostFragment
import account.presentation.callbacks.CallbackDispatcher
import callbacks.CancelDialogAction
import callbacks.FragmentSupplier
import account.presentation.callbacks.MyBuyPostsClickListener
import account.presentation.callbacks.MyBuyPostsEventHandler
import account.presentation.callbacks.MyBuyPostsLoader
import account.presentation.callbacks.MyBuyPostsRefreshAction
import account.presentation.callbacks.MyBuyPostsStateListener
import account.presentation.callbacks.PagingDataCollector
import account.presentation.callbacks.PostTypeCallback
import account.presentation.callbacks.TokenRequestLambda
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogHelper
import flows.collectFlow
import flows.collectFlowLatest
import app.retry.UserBuyListFetcher
import navigation.navigateByAction
import paging.PostsLoadStateAdapter
import posts.PostsDelegate
import app.search.SearchTextWatcher
import types.CreateScreenType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Hilt entry point that lists the user's own buy posts with search, pull-to-refresh, paging, edit
 * and delete.
 */
@AndroidEntryPoint
class MyBuyPostsFragment : Fragment(), PostsDelegate {

    var binding: DialogBinding? = null

    lateinit var myBuyPostsAdapter: MyPostsAdapter
    /**
     * Lives on the fragment, not the view, so it survives view recreation: the first fetch runs
     * once per fragment instance.
     */
    var dataLoaded = false

    private val accountViewModel: AccountViewModel by activityViewModels()
    private val coreViewModel: CoreViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView = layoutInflater.inflate(2131492951, null, false)

        // Look up the layout's views and fail with the id of the first one that is missing
        val toolbarView = d_2.o(rootView, 2131296343) as View?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131296343))
        val backButton = d_2.o(toolbarView, 2131296487) as AppCompatImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131296487))
        d_2.o(toolbarView, 2131297395) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131297395))
        val countView = d_2.o(toolbarView, 2131297608) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131297608))
        toolbarView as ConstraintLayout
        val toolbarBinding = TitleBarBinding(backButton, countView)

        val createPostButton = d_2.o(rootView, 2131296556) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131296556))
        val searchText = d_2.o(rootView, 2131296783) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131296783))
        val progressLayout = d_2.o(rootView, 2131296970) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131296970))
        d_2.o(rootView, 2131297032) as MaterialCardView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131297032))
        val recyclerView = d_2.o(rootView, 2131297182) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131297182))
        val swipeRefreshLayout = d_2.o(rootView, 2131297287) as SwipeRefreshLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131297287))

        // The layout's root must be a RelativeLayout, otherwise this cast throws
        // ClassCastException.
        val rootLayout = rootView as RelativeLayout
        binding = DialogBinding(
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
        val bottomNavView = mainActivity.findViewById<BottomNavigationView>(R.id.bottomNav)
        val bottomAppBar = mainActivity.findViewById<BottomAppBar>(R.id.bottomAppBar)
        val fb_post = mainActivity.findViewById<FloatingActionButton>(R.id.fb_post)

        bottomNavView.visibility = View.GONE
        bottomAppBar.visibility = View.GONE
        fb_post.visibility = View.GONE

        // A new adapter is built on every view creation, and the footer shows the paging load
        // state below the list.
        myBuyPostsAdapter = MyPostsAdapter(this)

        binding!!.recyclerView.adapter = myBuyPostsAdapter.withLoadStateFooter(PostsLoadStateAdapter(FragmentSupplier(this, 2)))
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // PREVENT_WHEN_EMPTY delays scroll restoration until the adapter has items, so a restored
        // position is not applied to an empty list.
        myBuyPostsAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        binding!!.createPostButton.setOnClickListener(MyBuyPostsClickListener(this, 0))

        binding!!.toolbarBinding.backButton.setOnClickListener(MyBuyPostsClickListener(this, 1))

        binding!!.layoutPulldown.setOnRefreshListener(CallbackDispatcher(this, 1))

        // Handle search text changes (query updates)
        val queryFlow = MutableStateFlow("")
        // The query flow starts as "", so the first value collected is the empty query.
        binding!!.etSearchMyBuyPosts.addTextChangedListener(SearchTextWatcher(2, queryFlow, PostTypeCallback))

        // Observe the search query and trigger search only when the query stops changing for a short period of time
        collectFlow(queryFlow.debounce(500).flowOn(Dispatchers.IO), PagingDataCollector(this))

        // receiveAsFlow reads from a channel, so each refresh or retry event reaches only one
        // collector and is delivered once.
        collectFlow(accountViewModel.refreshEvents.receiveAsFlow(), MyBuyPostsRefreshAction(this))

        collectFlow(accountViewModel.retryEvents.receiveAsFlow(), MyBuyPostsEventHandler(this))

        if (!dataLoaded) {

            // userId and token are read once, as the flows' current values, and are not observed
            // for later changes.
            val model = getAccountViewModel()
            val userId = getCoreViewModel().userIdFlow.asStateFlow().value
            val token = "Bearer " + getCoreViewModel().tokenFlow.asStateFlow().value
            model.viewModelScope.launch(
                block = UserBuyListFetcher(model, userId, token, null, MyBuyPostsStateListener(this, 1))
            )

            // Set as soon as the fetch is launched, not when it completes.
            dataLoaded = true
            binding!!.recyclerView.scrollToPosition(0)
        }
        // Shows count, which stays 0 until something assigns it.
        binding!!.toolbarBinding.titleView.text = count.toString()

        // With collectFlowLatest, a newer list state cancels the handling still in progress for
        // the previous one.
        collectFlowLatest(accountViewModel.listState.asStateFlow(), MyBuyPostsLoader(this))

        myBuyPostsAdapter.addLoadStateListener(MyBuyPostsStateListener(this, 0)) // Add loading state listener
    }

    var count = 0

    fun getAccountViewModel(): AccountViewModel {
        return accountViewModel
    }

    fun getCoreViewModel(): CoreViewModel {
        return coreViewModel
    }

    /**
     * Releases the view references; dataLoaded and the adapter field stay on the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * position is the adapter position of the post to delete. It is passed to the confirm action,
     * and the dialog can be dismissed by cancelling.
     */
    override fun confirmDelete(position: Int) {
        DialogHelper.showConfirmDialog(
            requireContext(),
            layoutInflater,
            R.drawable.post_delete,
            getString(R.string.delete_post),
            getString(R.string.are_you_sure_want_delete_post),
            cancelButtonLabel = getString(R.string.cancel),
            confirmButtonLabel = getString(R.string.save_or_delete),
            isCancelable = true,
            confirmButtonAction = TokenRequestLambda(position, 0, this),
            cancelButtonAction = CancelDialogAction
        )
    }

    override fun onItemClick(
        postId: Int,
        postUserId: Int,
        phone: Boolean,
    ) {

        findNavController().navigateByAction(
            ActionMyBuyPostsFragmentToBuyDetailFragment().apply {
                // These argument keys must match the keys the buy detail destination reads.
                argsMap["argBuyPostId"] = postId
                argsMap["argBuyPostUserId"] = postUserId
            },
            null
        )

    }

    override fun onEditClick(
        postId: Int,
    ) {

        findNavController().navigateByAction(
            ActionMyBuyPostsFragmentToCreateBuyPostFragment().apply {
                argsMap["argBuyPostId"] = postId
                // The screen type is passed as the enum constant's name, so the receiving screen
                // must map it back by that same name.
                argsMap["argCreateScreenType"] = CreateScreenType.EditPost.name
            },
            null
        )

    }

}
