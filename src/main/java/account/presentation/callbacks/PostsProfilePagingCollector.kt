/*
 * Hands each emitted page stream to the profile post list's adapter, then sets the account
 * ViewModel's loading flag to true.
 */
package account.presentation.callbacks

import com.peltebex.imyanmarmarket.account.presentation.fragments.PostsProfileFragment
import androidx.paging.PagingData
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

class PostsProfilePagingCollector(private val fragment: PostsProfileFragment) : suspend (PagingData<*>) -> Unit {
    override suspend fun invoke(pagingData: PagingData<*>) {
        // This cast is unchecked because of type erasure, so a stream of another item type passes
        // here and fails only later, when its items are used.
        fragment.mPostListViewPod.mPostListAdapter.submitData(pagingData as PagingData<PostVO>)
        fragment.accountViewModel.setLoading(true)
    }
}
