/*
 * Stores each emitted unread flag on the account fragment's dashboard adapter and redraws only
 * that adapter's unread row.
 */
package account.presentation.callbacks

import android.util.Log
import com.peltebex.imyanmarmarket.account.presentation.fragments.AccountFragment

class DashboardUnreadCollector(private val accountFragment: AccountFragment) : suspend (Boolean) -> Unit {
    override suspend fun invoke(unread: Boolean) {
        val dashboardAdapter = accountFragment.myDashboardAdapter
        Log.i("LogData", "updateUnreadState")
        dashboardAdapter.hasUnread = unread
        // The flag is set before the row is rebound, so the rebind reads the new value.
        dashboardAdapter.notifyItemChanged(dashboardAdapter.unreadItemPosition)
    }
}
