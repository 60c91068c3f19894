/*
 * Mirrors the loading flag onto the refresh spinner; binding must be non-null.
 */
package app.flow

class LoadingStateUpdater(private val owner: SellPostListFragment) {

    suspend fun update(isLoading: Boolean) {
        owner.binding!!.refreshLayout.isRefreshing = isLoading
    }
}
