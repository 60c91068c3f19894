/*
 * Makes the list visible and forwards each emitted page stream to the sell-posts adapter.
 */
package account.presentation.callbacks

import android.view.View
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment
import androidx.paging.PagingData
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

class MySellPostsPagingCollector(private val fragment: MySellPostsFragment) : suspend (PagingData<PostVO>) -> Unit {
    override suspend fun invoke(pagingData: PagingData<PostVO>) {
        // Throws if the fragment's view binding has already been cleared.
        val binding = fragment.binding!!
        binding.recyclerView.visibility = View.VISIBLE
        fragment.mySellPostsAdapter.submitData(pagingData)
    }
}
