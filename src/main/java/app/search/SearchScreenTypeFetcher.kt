/*
 * Sets the view model's loading flag to true, logs, then hands post paging data to the fragment's
 * search list adapter. submitData suspends while the adapter consumes this data.
 */
package app.search

import android.util.Log
import androidx.paging.PagingData
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment

class SearchScreenTypeFetcher(
    private val fragment: SearchFragment
) {
    suspend operator fun invoke(value: PagingData<com.peltebex.imyanmarmarket.core.domain.model.PostVO>) {
        val localSearchPost = value
        val commentFragment = fragment

        commentFragment.viewModel.setLoading(true)

        Log.i("fetchBasedOnScreenType", "SearchList: Here")

        commentFragment.searchListAdapter.submitData(localSearchPost as PagingData<Any>)
    }
}
