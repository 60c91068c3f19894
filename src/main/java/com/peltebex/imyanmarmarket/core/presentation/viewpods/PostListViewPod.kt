/*
 * A RelativeLayout that binds its child views once inflated and, when given the sell and buy
 * delegates, fills its recycler view with a PostListAdapter in a two-column vertical staggered
 * grid. onFinishInflate must run before setDelegates, and setDelegates before mPostListAdapter is
 * read, since both properties are lateinit and throw if read unset.
 */
package com.peltebex.imyanmarmarket.core.presentation.viewpods

import adapters.PostListAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import viewbindings.ButtonImageBinding
import app.buy.BuyActionListener
import app.sell.delegate.SellDelegate

class PostListViewPod(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    lateinit var binding: ButtonImageBinding
    lateinit var mPostListAdapter: PostListAdapter
    private lateinit var mSellDelegate: SellDelegate
    private lateinit var mBuyDelegate: BuyActionListener

    fun setDelegates(sellDelegate: SellDelegate, buyDelegate: BuyActionListener) {
        mSellDelegate = sellDelegate
        mBuyDelegate = buyDelegate
        // Each call builds a new adapter and replaces the one already on the recycler view.
        mPostListAdapter = PostListAdapter(mSellDelegate, mBuyDelegate)
        (binding.recyclerView as RecyclerView).adapter = mPostListAdapter
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        (binding.recyclerView as RecyclerView).layoutManager = gridLayoutManager
        // A restored scroll position waits until the adapter has items.
        mPostListAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ButtonImageBinding.bind(this)
    }
}
