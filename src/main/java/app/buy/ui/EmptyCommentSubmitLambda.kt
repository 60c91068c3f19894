/*
 * Clears the fragment's comment list by submitting an empty page stream to its adapter.
 */
package app.buy.ui

import androidx.paging.PagingData
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment

class EmptyCommentSubmitLambda (private val fragment: BuyDetailFragment) {

    suspend operator fun invoke() {
        fragment.mBuyCommentAdapter.submitData(PagingData.empty())
    }
}
