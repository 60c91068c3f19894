/*
 * Forwards each collected page of posts to the fragment's adapter through submitData, which
 * suspends while the adapter takes it.
 */
package app.buy.ui

import androidx.paging.PagingData
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

class AdapterFlowCollector(val fragment: BuyPostFragment) {
    suspend fun emit(value: PagingData<PostVO>) {
        fragment.mBuyPostAdapter.submitData(value as PagingData<Any>)
    }
}
