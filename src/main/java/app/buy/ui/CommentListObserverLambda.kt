/*
 * Watches the comment adapter's load states and drops each one whose prepend end-of-pagination
 * flag matches the one before it. The rest go through a filter to the comment-scroll collector.
 */
package app.buy.ui

import app.flow.FilteringFlowCollector
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import kotlinx.coroutines.flow.distinctUntilChanged

class CommentListObserverLambda (private val fragment: BuyDetailFragment) {

    suspend operator fun invoke() {
        fragment.mBuyCommentAdapter.loadStateFlow
            .distinctUntilChanged(CommentIdComparator)
            .collect(FilteringFlowCollector(FlowEventCollector(fragment, 0), 1))
    }
}
