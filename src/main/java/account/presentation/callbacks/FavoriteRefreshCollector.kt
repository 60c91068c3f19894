/*
 * Mirrors a refreshing flag onto the favourites swipe-refresh spinner and logs each value; the
 * fragment binding must be non-null.
 */
package account.presentation.callbacks

import android.util.Log
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyFavoriteFragment

class FavoriteRefreshCollector(val fragment: MyFavoriteFragment) {
    @Suppress("unused")
    suspend operator fun invoke(isRefreshing: Boolean) {
        Log.d("MyFavouriteFragment", "isRefreshing = $isRefreshing")
        fragment.binding!!.swipeRefresh.setRefreshing(isRefreshing)
    }
}
