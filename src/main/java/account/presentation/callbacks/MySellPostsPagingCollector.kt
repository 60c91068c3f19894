package account.presentation.callbacks

import android.view.View
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment
import u0.b1_2

class MySellPostsPagingCollector(private val fragment: MySellPostsFragment) : suspend (b1_2) -> Unit {
    override suspend fun invoke(pagingData: b1_2) {
        // Throws if binding is null, so this must only be collected while the fragment's view
        // exists.
        val binding = fragment.binding!!
        binding.rvMySellPosts.visibility = View.VISIBLE
        fragment.mySellPostsAdapter.y(pagingData)
    }
}
