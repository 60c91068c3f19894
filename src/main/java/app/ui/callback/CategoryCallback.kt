package app.ui.callback

import android.view.View
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import directions.PostListFragment
import app.buy.ui.BuyPostFragment

/** Adapter set-up steps of the list screens, selected by [kind]; invoked with the adapter. */
class CategoryCallback(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(adapter: Any?) {
        when (kind) {
            // --- sell form: the category sheet highlights the tapped category (its id).
            6 -> {
                val categoryAdapter = target as app.sell.adapter.ProductCategoryAdapter
                categoryAdapter.selectedCategoryID = adapter as Int
                categoryAdapter.notifyDataSetChanged()
            }
            // --- sell form: a drag ended; the photos' new order (ReorderTouchCallback) becomes the form's.
            9 -> {
                val fragment = target as com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
                fragment.dayItems = (adapter as List<*>).map { it as app.sell.model.EditablePhoto? }.toMutableList()
                fragment.sellViewModel.uploadSellImage(app.events.PhotosChanged(fragment.dayItems))
            }
            5 -> {
                // The feed's shimmer shows only while its first page loads with nothing to show.
                val fragment = target as PostListFragment
                (adapter as PagingDataAdapter<*, *>).addLoadStateListener { states ->
                    val shimmer = fragment.binding?.shimmerLayout as ShimmerFrameLayout?
                    val loading = states.refresh is LoadState.Loading && adapter.itemCount == 0
                    shimmer?.visibility = if (loading) View.VISIBLE else View.GONE
                    if (loading) shimmer?.startShimmer() else shimmer?.stopShimmer()
                }
            }
            // --- buy: the buy list's shimmer while its first page loads, its message when empty.
            14 -> {
                val fragment = target as BuyPostFragment
                (adapter as PagingDataAdapter<*, *>).addLoadStateListener { states ->
                    val binding = fragment.view?.let { fragment.binding } ?: return@addLoadStateListener
                    val loading = states.refresh is LoadState.Loading && adapter.itemCount == 0
                    binding.shimmerLayout.visibility = if (loading) View.VISIBLE else View.GONE
                    val empty = states.refresh is LoadState.NotLoading && adapter.itemCount == 0
                    fragment.requireView().findViewById<View>(com.peltebex.imyanmarmarket.R.id.messageView).visibility = if (empty) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
