/*
 * Mirrors a refreshing flag onto the swipe-refresh spinner of MyBuyPostsFragment; binding!! throws
 * if the binding is null.
 */
package account.presentation.callbacks

import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment

class MyBuyPostsRefreshAction(private val fragment: MyBuyPostsFragment) {
    suspend operator fun invoke(refreshing: Boolean) {
        fragment.binding!!.swipeRefreshLayout.isRefreshing = refreshing
    }
}
