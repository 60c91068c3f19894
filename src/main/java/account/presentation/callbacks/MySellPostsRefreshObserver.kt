/*
 * Mirrors each emitted refreshing flag onto the swipe-to-refresh spinner; the !! throws if the
 * fragment's binding is already cleared.
 */
package account.presentation.callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment

class MySellPostsRefreshObserver(private val fragment: MySellPostsFragment) : suspend (Boolean) -> Unit {
    override suspend fun invoke(refreshing: Boolean) {
        (fragment.binding!!.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = refreshing
    }
}
