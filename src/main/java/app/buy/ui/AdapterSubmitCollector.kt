/*
 * Forwards each paging stream from the view model to the fragment's adapter, cast to
 * PagingData<Any>, suspending while submitData runs.
 */
package app.buy.ui

import androidx.paging.PagingData
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

class AdapterSubmitCollector(private val fragment: BuyPostFragment) : suspend (PagingData<PostVO>) -> Unit {
    override suspend fun invoke(value: PagingData<PostVO>) { fragment.mBuyPostAdapter.submitData(value as PagingData<Any>) }
}
