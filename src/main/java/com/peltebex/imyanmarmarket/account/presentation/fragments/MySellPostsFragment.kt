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
import app.ui.binding.DialogBinding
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
import dialogs.DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import listeners.PostsDelegate
import app.sell.adapter.PhoneAndFooterAdapter
import models.CreateScreenType
import navigation.navigateByAction
import app.search.SearchTextWatcher
import utils.collectLatestLifecycleFlow
import utils.collectLifecycleFlow

/**
 * Shows the sell posts for coreViewModel.userId, with search, pull-to-refresh, create, edit and
 * delete-with-confirmation.
 */
class MySellPostsFragment : Fragment() ,PostsDelegate{

    private var binding: DialogBinding? = null

    /**
     * Both fields live on the fragment, not the view, so they survive view recreation from the
     * back stack. hasLoaded skips a second fetch, and postCount fills the title before the first
     * load state arrives.
     */
    private var hasLoaded = false
    private var postCount = 0
    lateinit var mySellPostsAdapter: MyPostsCardAdapter
    private val accountViewModel: AccountViewModel by activityViewModels()
    private val coreViewModel: CoreViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment and bind its views, failing on the first missing one
        val view = layoutInflater.inflate(2131492953, null, false)
        // missingId always holds the ID of the lookup about to run, so the exception names the
        // first absent view by its resource name.
        var missingId = 2131296345
        val toolbarView: View? = d_2.o(view, 2131296345)
        if (toolbarView != null) {
            var missingToolbarId = 2131296489
            val backButton: AppCompatImageButton? = d_2.o(toolbarView, 2131296489)
            if (backButton != null) {
                missingToolbarId = 2131297396
                val toolbarTitle: AppCompatTextView? = d_2.o(toolbarView, 2131297396)
                if (toolbarTitle != null) {
                    missingToolbarId = 2131297609
                    val titleView: MaterialTextView? = d_2.o(toolbarView, 2131297609)
                    if (titleView != null) {
                        // This cast throws ClassCastException if the toolbar root is not a
                        // ConstraintLayout. toolbarTitle is only checked for presence, while
                        // titleView is kept.
                        toolbarView as ConstraintLayout
                        val toolbar = ActionBarBinding(backButton, titleView)
                        missingId = 2131296557
                        val createButton: MaterialButton? = d_2.o(view, 2131296557)
                        if (createButton != null) {
                            missingId = 2131296784
                            val etSearchMySellPosts: TextInputEditText? = d_2.o(view, 2131296784)
                            if (etSearchMySellPosts != null) {
                                missingId = 2131296971
                                val emptyLayout: LinearLayout? = d_2.o(view, 2131296971)
                                if (emptyLayout != null) {
                                    missingId = 2131297033
                                    val searchCard: MaterialCardView? = d_2.o(view, 2131297033)
                                    if (searchCard != null) {
                                        missingId = 2131297185
                                        val recyclerView: RecyclerView? = d_2.o(view, 2131297185)
                                        if (recyclerView != null) {
                                            missingId = 2131297289
                                            val swipeRefreshLayout: SwipeRefreshLayout? = d_2.o(view, 2131297289)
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
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(missingToolbarId))
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // The host must be MainActivity, or this cast throws. The flag is cleared again on every
        // resume because onViewCreated does not run when the fragment resumes with its view
        // intact.
        val activity = requireActivity() as MainActivity
        activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MainActivity).window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        val activity = requireActivity()

        // The findViewById results are used without a null check, so the host activity's layout
        // must contain all three views.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavView).visibility =
            View.GONE


        activity.findViewById<BottomAppBar>(R.id.bottomAppBar).visibility =
            View.GONE


        activity.findViewById<FloatingActionButton>(R.id.fabMainAction).visibility =
            View.GONE

        mySellPostsAdapter = MyPostsCardAdapter(this)
        binding!!.recyclerView.apply {
            adapter = mySellPostsAdapter.withLoadStateFooter(
                PhoneAndFooterAdapter(
                    onCall = {
                        mySellPostsAdapter.retry()
                    }
                )
            )
            val mLayoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(requireContext())
            layoutManager = mLayoutManager
        }

        // Holds back any restored scroll position until paging delivers items, instead of losing
        // it on the initially empty list.
        mySellPostsAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY


        // Create mode passes 0 as the second argument. onItemEdited passes the item position
        // together with the EditPost mode name.
        binding!!.createButton.setOnClickListener {
            findNavController().navigateByAction(
                MySellPostsFragmentDirections.actionMySellPostsFragmentToCreateSellPostFragment(
                    "createPost", 0
                ),
                null
            )
        }

        binding!!.toolbar.backButton.setOnClickListener {
            findNavController().popBackStack()
        }

        binding!!.swipeRefreshLayout.apply {
            setOnRefreshListener {
                // A swipe reloads the current data source from the first page. It does not request
                // a new source the way the initial fetch does.
                mySellPostsAdapter.refresh()
            }
        }

        // The StateFlow starts at "" and hands that value to the collector, so one search with an
        // empty query runs 500 ms after the view is created. Setting an equal value emits nothing.
        val searchQuery = MutableStateFlow("")
        binding!!.etSearchMySellPosts.addTextChangedListener(
            SearchTextWatcher(2, searchQuery) {
            }
        )
        // debounce(500) emits only after 500 ms without a new query. For example, typing "sofa"
        // quickly triggers one search, not four. flowOn changes only the upstream context, not the
        // collect block.
        collectLifecycleFlow(
            this,
            searchQuery
                .debounce(500)
                .flowOn(Dispatchers.IO)
        ) { query ->
            accountViewModel.searchMySellPosts(query)
        }


        // receiveAsFlow gives each event to exactly one collector. Each event here reloads the
        // list from the first page.
        collectLifecycleFlow(
            this,
            accountViewModel.dismissEvents.receiveAsFlow()
        ) {
            mySellPostsAdapter.refresh()
        }

        collectLifecycleFlow(
            this,
            accountViewModel.cancelEvents.receiveAsFlow()
        ) {

        }


        // Fetches only while no load has produced content. The callback sets hasLoaded, so an
        // empty first result is fetched again on the next view creation.
        if (!hasLoaded) {
            val userId = coreViewModel.userId.value
            val token = "Bearer ${coreViewModel.searchText.value}"
            accountViewModel.fetchUserSellListDataSource(userId, token) { state ->
                hasLoaded = state.loadingState.hasContent
            }
        }

        // Shows the last known count until the load state listener updates it.
        binding!!.toolbar.titleView.text = "${postCount}"
        collectLatestLifecycleFlow(
            this,
            accountViewModel.itemsState
        ) { pagingData ->
            mySellPostsAdapter.submitData(pagingData)
        }

        // Returns early once the view is gone, since load states can arrive after onDestroyView.
        // itemCount counts loaded items only, and the footer adapter is not included.
        mySellPostsAdapter.addLoadStateListener { loadState ->
            val currentBinding = binding ?: return@addLoadStateListener
            currentBinding.swipeRefreshLayout.isRefreshing = loadState.refresh is LoadState.Loading
            postCount = mySellPostsAdapter.itemCount
            currentBinding.toolbar.titleView.text = "${postCount}"
        }


    }


    /**
     * Deletes only after the dialog's positive button is pressed. The position is passed to
     * deleteSellPost unchanged.
     */
    override fun onItemDeleted(position: Int) {
       DialogHelper.showConfirmationDialog(
           context = requireContext(),
           inflater = layoutInflater,
           2131165457,
           getString(2131951913),
           getString(2131951911),
           posBtnText = getString(2131951766),
           nevBtnText = getString(2131951878),
           showNevBtn = true,
           onNegativeClick = {

           },
           onPositiveClick = {
               val token = "Bearer ${coreViewModel.searchText.value}"
               accountViewModel.deleteSellPost(position, token)
           }
    )
    }




    override fun openPostDetail(postId: Int, userId: Int, isSell: Boolean) {
        // Always opens the sell detail screen. isSell is not read here.
        val action = MySellPostsFragmentDirections.actionMySellPostsFragmentToSellDetailFragment(postId, userId)
        findNavController().navigateByAction(action, null)
    }

    override fun onItemEdited(position: Int) {
        val action = MySellPostsFragmentDirections.actionMySellPostsFragmentToCreateSellPostFragment(CreateScreenType.EditPost.name, position)
        findNavController().navigateByAction(action, null)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they do not outlive the view while the fragment stays on
        // the back stack.
        binding = null
    }

}
