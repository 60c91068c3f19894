/*
 * Shows a refreshable, paged list of posts backed by a fragment-scoped MainViewModel that is
 * created through ViewModelFactory. onCreateView inflates the layout, finds its two required child
 * views and builds binding, and onViewCreated reads binding, so it must run after onCreateView and
 * before onDestroyView clears it. Three flows drive the screen: eventChannel events set the
 * refresh spinner and scroll to the top, a false isSubmitting starts collectPosts, and homeState
 * paging data is handed to the adapter. Taps on posts come back through SellDelegate and
 * BuyActionListener and navigate with the post and user ids as arguments.
 */
package directions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.ViewModelFactory
import app.flow2.FlowExtensions
import app.flow2.navigateByAction
import app.main.flows.collectPosts
import account.presentation.callbacks.CallbackDispatcher
import com.facebook.shimmer.ShimmerFrameLayout
import com.peltebex.imyanmarmarket.core.presentation.viewpods.PostListViewPod
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import layouts.CategoryDialogBinding
import app.buy.BuyActionListener
import app.sell.delegate.SellDelegate
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import app.ui.callback.CategoryCallback
import viewbindings.ButtonImageBinding

class PostListFragment : Fragment(), SellDelegate, BuyActionListener {
    /**
     * Null whenever no view exists, so every binding!! throws if it runs before onCreateView or
     * after onDestroyView.
     */
    var binding: CategoryDialogBinding? = null
    lateinit var mPostListViewPod: PostListViewPod

    // Scoped to this page, as the decompiled lazy (owner = the fragment itself) was.
    val viewModelLazy: Lazy<MainViewModel> = viewModels()

    val viewModel: MainViewModel
        get() = viewModelLazy.value

    override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The included layout's root must be a PostListViewPod, or this cast throws
        // ClassCastException.
        mPostListViewPod = (binding!!.postListBinding as ButtonImageBinding).root as PostListViewPod
        // The fragment registers itself for both delegate roles, so taps on posts arrive at
        // openSellDetail and openBuyDetail.
        mPostListViewPod.setDelegates(this, this)
        (binding!!.refreshLayout as SwipeRefreshLayout).setOnRefreshListener(CallbackDispatcher(this, 4))

        // eventChannel is a channel read via receiveAsFlow, so each event reaches one
        // collector only.
        FlowExtensions.collectFlow(this, viewModel.eventChannel.receiveAsFlow()) { isRefreshing ->
            (binding!!.refreshLayout as SwipeRefreshLayout).setRefreshing(isRefreshing as Boolean)
            (mPostListViewPod.binding.recyclerView as RecyclerView).scrollToPosition(0)
        }
        // A StateFlow always holds a current value, so a collector sees that value first and can
        // start loading without waiting for a change.
        FlowExtensions.observe(this, viewModel.isSubmitting.asStateFlow()) { loaded ->
            // Nothing loaded yet: start loading the posts
            if (!loaded) {
                val model = viewModel
                // Launched in viewModelScope rather than the fragment's scope, so collecting posts
                // continues across view recreation until the ViewModel is cleared.
                model.viewModelScope.launch { model.collectPosts(this) }
            }
        }
        CategoryCallback(this, 5)(mPostListViewPod.mPostListAdapter)
        // Each new paging value from homeState replaces the adapter's data, while the adapter and
        // the view pod stay the same.
        FlowExtensions.observe(this, viewModel.homeState.asStateFlow()) { pagingData ->
            mPostListViewPod.mPostListAdapter.submitData(pagingData)
        }
    }

    override fun openSellDetail(postId:Int, userId:Int) {
        // The argument keys must match the destination's declared argument names, or the detail
        // screen cannot read the ids.
        val action = ActionHomeToSellDetail()
        action.arguments.put("argSellPostId", postId)
        action.arguments.put("argSellPostUserId", userId)
        NavigationHelper.findNavController(this).navigateByAction(action, null)
    }

    override fun openBuyDetail(postId:Int, userId:Int) {
        val action = ActionHomeToBuyDetail()
        action.arguments.put("argBuyPostId", postId)
        action.arguments.put("argBuyPostUserId", userId)
        NavigationHelper.findNavController(this).navigateByAction(action, null)
    }

    /**
     * viewModels() falls back to this factory, so MainViewModel is built by ViewModelFactory;
     * requireContext throws if the fragment is not attached.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?):View {
        // The layout is inflated with no parent and attachToRoot false, and its root is later cast
        // to SwipeRefreshLayout.
        val view = getLayoutInflater().inflate(2131492947, null as ViewGroup?, false)
        val shimmerLayout = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131297232) as ShimmerFrameLayout?
        if (shimmerLayout != null) {
            val swipeRefreshLayout = view as SwipeRefreshLayout
            val postListView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131297655)
            if (postListView != null) {
                // The root SwipeRefreshLayout fills both the root slot and the refresh slot, so
                // refreshLayout and the returned view are the same object.
                binding = CategoryDialogBinding(swipeRefreshLayout, shimmerLayout, swipeRefreshLayout, ButtonImageBinding.bind(postListView), 3)
                return swipeRefreshLayout
            } else {
                // Like a generated view binding, this fails fast and names the missing resource ID
                // instead of returning a half-built view.
                throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131297655))
            }
        } else {
            throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131297232))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view tree so the fragment does not keep the old
        // views alive.
        this.binding = null
    }
}
