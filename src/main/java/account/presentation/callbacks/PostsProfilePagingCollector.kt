package account.presentation.callbacks

import com.peltebex.imyanmarmarket.account.presentation.fragments.PostsProfileFragment
import androidx.paging.PagingData as b1_2
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

class PostsProfilePagingCollector(private val fragment: PostsProfileFragment) : suspend (b1_2<*>) -> Unit {
    override suspend fun invoke(pagingData: b1_2<*>) {
        // Loading is set to true after every page submission and is never cleared here.
        fragment.mPostListViewPod.mPostListAdapter.submitData(pagingData as b1_2<PostVO>)
        fragment.accountViewModel.setLoading(true)
    }
}
