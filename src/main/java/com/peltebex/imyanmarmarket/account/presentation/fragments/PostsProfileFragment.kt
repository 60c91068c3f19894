/*
 * Shows one user's posts inside the profile. The layout's root is itself the list view pod, which
 * gets this fragment as both its sell and its buy delegate. On view creation, the fragment starts
 * loading posts for the user id in its arguments and feeds the ViewModel's user state to a paging
 * collector. A tapped post comes back through openSellDetail or openBuyDetail, which put the post
 * and user ids into a navigation action and navigate.
 */
package com.peltebex.imyanmarmarket.account.presentation.fragments

import account.presentation.callbacks.ActionProfileFragmentToBuyDetailFragment
import account.presentation.callbacks.ActionProfileFragmentToSellDetailFragment
import account.presentation.callbacks.PostsProfilePagingCollector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.buy.BuyActionListener
import app.flow2.FlowExtensions
import app.flow2.navigateByAction
import app.retry.LoadAllPostsLambda
import app.sell.delegate.SellDelegate
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewpods.PostListViewPod
import kotlinx.coroutines.launch

/** The profile's posts tab: the user's sell and buy posts, paged; a post opens its detail. */
class PostsProfileFragment : Fragment(), SellDelegate, BuyActionListener {
    val accountViewModel: AccountViewModel by activityViewModels()
    /**
     * Set in onViewCreated; touching it before then throws because it is lateinit.
     */
    lateinit var mPostListViewPod: PostListViewPod

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.layout_post_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holds only while layout_post_list's root is a PostListViewPod; otherwise the cast
        // throws.
        mPostListViewPod = view as PostListViewPod
        mPostListViewPod.setDelegates(this, this)
        // requireArguments throws when there are no arguments, and getInt returns 0 when USER_ID
        // is absent. In that case posts are requested for user 0.
        val userId = requireArguments().getInt("USER_ID")
        // Runs in the ViewModel's scope, not the view's, so the load continues if the view is
        // destroyed and starts again each time the view is created.
        accountViewModel.viewModelScope.launch { accountViewModel.LoadAllPostsLambda(userId) }
        // Each user state emitted is passed to a new collector made for this fragment.
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.userState) { PostsProfilePagingCollector(this)(it) }
    }

    override fun openSellDetail(postId: Int, userId: Int) {
        val action = ActionProfileFragmentToSellDetailFragment()
        // The detail screen reads these keys from the action's map, so the key names must match
        // its argument names exactly.
        action.argsMap["argSellPostId"] = postId
        action.argsMap["argSellPostUserId"] = userId
        findNavController().navigateByAction(action, null)
    }

    override fun openBuyDetail(postId: Int, userId: Int) {
        val action = ActionProfileFragmentToBuyDetailFragment()
        // Uses the buy detail's own key names, which differ from the sell ones above.
        action.argsMap["argBuyPostId"] = postId
        action.argsMap["argBuyPostUserId"] = userId
        findNavController().navigateByAction(action, null)
    }
}
