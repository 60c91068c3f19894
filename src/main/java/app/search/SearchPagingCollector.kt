/*
 * For each new page stream of posts, marks the search as loading and then hands the data to the
 * fragment's paging adapter for display.
 */
package app.search

import androidx.paging.PagingData
import com.peltebex.imyanmarmarket.core.domain.model.PostVO as BuyPostItem
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment

class SearchPagingCollector(
    private val fragment: SearchFragment
) : suspend (PagingData<BuyPostItem>) -> Unit {

    override suspend fun invoke(result: PagingData<BuyPostItem>) {
        fragment.searchViewModel.setLoading(true)
        fragment.pagingAdapter().submitData(result as PagingData<Any>)
    }
}
