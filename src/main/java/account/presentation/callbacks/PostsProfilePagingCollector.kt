package account.presentation.callbacks

import com.peltebex.imyanmarmarket.account.presentation.fragments.PostsProfileFragment
import u0.b1_2

class PostsProfilePagingCollector(private val fragment: PostsProfileFragment) : suspend (b1_2) -> Unit {
    override suspend fun invoke(pagingData: b1_2) {
        // Loading is set to true after every page submission and is never cleared here.
        fragment.mPostListViewPod.mPostListAdapter.y(pagingData)
        fragment.accountViewModel.setLoading(true)
    }
}
