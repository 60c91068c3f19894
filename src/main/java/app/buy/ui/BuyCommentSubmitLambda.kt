/*
 * Passes each page stream of comments to the detail fragment's comment adapter, widening its item
 * type to Any for submission.
 */
package app.buy.ui

import androidx.paging.PagingData
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO as BuyPostItem
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment

class BuyCommentSubmitLambda (private val fragment: BuyDetailFragment) {

    suspend operator fun invoke(it: PagingData<BuyPostItem>) {
        fragment.mBuyCommentAdapter.submitData(it as PagingData<Any>)
    }
}
