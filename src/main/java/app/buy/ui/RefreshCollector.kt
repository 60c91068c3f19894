/*
 * Mirrors each collected flag onto the refresh layout's spinner.
 */
package app.buy.ui

class RefreshCollector(private val fragment: BuyPostFragment) {
    suspend fun emit(it: Boolean) {
        fragment.binding.refreshLayout.isRefreshing = it
    }
}
