/*
 * Feeds each page stream of favourite posts to the fragment's adapter and makes the list visible
 * first.
 */
package account.presentation.callbacks

import android.view.View
import androidx.paging.PagingData
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyFavoriteFragment
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

class MyFavoriteCollector(val fragment: MyFavoriteFragment) {
    @Suppress("unused")
    suspend operator fun invoke(pagingData: PagingData<PostVO>) {
        fragment.binding!!.rvMyFavorite.visibility = View.VISIBLE
        // submitData is tied to the fragment's lifecycle, not the view lifecycle, and it replaces
        // whatever paging stream the adapter was showing.
        fragment.myFavoriteAdapter.submitData(fragment.lifecycle, pagingData)
    }
}
