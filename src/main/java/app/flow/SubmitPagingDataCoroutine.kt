/*
 * Hands paging data to the fragment's list adapter, suspending during submission.
 */
package app.flow

import androidx.paging.PagingData
import kotlin.Any as BuyPostItem

suspend fun submitPagingData(
    pagingData: PagingData<BuyPostItem>,
    fragment: SellPostListFragment
) {
    fragment.sellPostListAdapter.submitData(pagingData)
}
