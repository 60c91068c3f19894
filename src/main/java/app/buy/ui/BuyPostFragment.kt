/*
 * Shows the buy-post list as a two-column staggered grid inside a swipe-to-refresh root.
 * onCreateView builds the binding by hand, failing fast if a required child view is missing.
 * onViewCreated then creates the adapter and wires refresh, empty-view clicks and several
 * view-model streams to small collector classes. Those collectors call back into this fragment's
 * public members, so the adapter and binding must exist before any stream delivers a value. All
 * collection is tied to viewLifecycleOwner, and the binding is cleared in onDestroyView. Tapping a
 * post navigates to its detail screen with the post and user ids.
 */
package app.buy.ui

import account.presentation.callbacks.ClickDispatcher
import account.presentation.callbacks.CallbackDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.ViewModelFactory
import app.flow2.FlowExtensions
import app.flow2.navigateByAction
import app.ui.binding.SortSheetBinding
import app.ui.binding.ListScreenBinding
import app.ui.callback.CategoryCallback as AdapterStateCallback
import buy.presentation.adapter.PostAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.buy.BuyActionListener
import androidx.navigation.fragment.NavHostFragment as NavigationHelper

class BuyPostFragment : Fragment(), BuyActionListener {

    /**
     * Assigned in onViewCreated before postList is observed. AdapterSubmitCollector reads it
     * directly, so an earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var mBuyPostAdapter: PostAdapter
    /**
     * CheckboxStateCollector reads this to tick a sort option, so it must be initialized before
     * that collector runs.
     */
    lateinit var dialogBinding: SortSheetBinding

    val buyViewModel: BuyViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()
    // MainViewModel's sort toggle: ToggleOn for time, ToggleOff for views.
    val timeSortViewModel get() = mainViewModel
    lateinit var dialog: BottomSheetDialog
    var viewSortObserved = false

    /**
     * Fragment-scoped viewModels() such as buyViewModel are created through this factory.
     * activityViewModels() uses the activity's factory instead.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view, so toggle state collection restarts each time the fragment returns.
        FlowExtensions.observe(viewLifecycleOwner, mainViewModel._toggleState.asStateFlow(), ResultStateCollector(this)::emit)
        binding.run {
            messageView.text = getString(R.string.buy_message)

            mBuyPostAdapter = PostAdapter(this@BuyPostFragment)
            listView.adapter = mBuyPostAdapter
            listView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            refreshLayout.setOnRefreshListener(CallbackDispatcher(this@BuyPostFragment, 7))
            // ClickDispatcher kind 3: the sort sheet, time or views.
            emptyLayout.setOnClickListener(ClickDispatcher(this@BuyPostFragment, 3))

            // closeEvents and refreshEvents both feed RefreshCollector. The cast throws if a
            // channel ever carries a non-Boolean. Because receiveAsFlow hands each event to only
            // one collector, each new view starts a fresh consumer.
            FlowExtensions.collectFlow(viewLifecycleOwner, buyViewModel.closeEvents.receiveAsFlow()) { RefreshCollector(this@BuyPostFragment).emit(it as Boolean) }
            FlowExtensions.collectFlow(viewLifecycleOwner, buyViewModel.refreshEvents.receiveAsFlow()) { RefreshCollector(this@BuyPostFragment).emit(it as Boolean) }
            // Nothing loaded yet (isSaving false): the list loads by time.
            FlowExtensions.observe(viewLifecycleOwner, buyViewModel.isSaving.asStateFlow(), FilterResetCollector(this@BuyPostFragment)::emit)
            // Built with kind 14 and invoked right away with the adapter, so it must come after
            // the adapter is created.
            AdapterStateCallback(this@BuyPostFragment, 14)(mBuyPostAdapter)
            // Observed last, once the adapter and its callbacks are in place, so the first page
            // goes to a ready adapter.
            FlowExtensions.observe(viewLifecycleOwner, buyViewModel.postList.asStateFlow(), AdapterSubmitCollector(this@BuyPostFragment))
        }
    }

    /**
     * Packs both ids into the action's arguments under the keys the detail destination reads, then
     * navigates with no extra options.
     */
    override fun openBuyDetail(postId: Int, userId: Int) {
        val wrapper = ActionBuyToBuyDetail()
        wrapper.arguments.put("argBuyPostId", postId)
        wrapper.arguments.put("argBuyPostUserId", userId)
        NavigationHelper.findNavController(this).navigateByAction(wrapper, null)
    }

    private var _binding: ListScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws
     * NullPointerException.
     */
    val binding: ListScreenBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container, so nothing is attached here; the fragment manager adds
        // the returned view.
        val view = layoutInflater.inflate(R.layout.fragment_buy_home, null, false)
        // alertCircular and messageView are looked up only to check that they exist. The results
        // are discarded, but a missing one still throws with its resource name.
        ViewBindings.findChildViewById<View>(view, R.id.alertCircular) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.alertCircular))
        val btmLayout = ViewBindings.findChildViewById<View>(view, R.id.bottomLayout) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bottomLayout))
        val listView = ViewBindings.findChildViewById<View>(view, R.id.listView) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.listView))
        val loadingView = ViewBindings.findChildViewById<View>(view, R.id.loadingView) as ShimmerFrameLayout? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.loadingView))
        // the inflated root is the refresh layout itself
        val refreshLayout = view as SwipeRefreshLayout
        val emptyLayout = ViewBindings.findChildViewById<View>(view, R.id.emptyLayout) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.emptyLayout))
        ViewBindings.findChildViewById<View>(view, R.id.messageView) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.messageView))
        // The root is passed in both the first and fifth positions, since the root and the refresh
        // layout are the same view.
        _binding = ListScreenBinding(refreshLayout, btmLayout, listView, loadingView, refreshLayout, emptyLayout)
        return binding.refreshLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the views. Any later binding access throws until
        // onCreateView runs again.
        _binding = null
    }
}
