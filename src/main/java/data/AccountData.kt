/*
 * Fixed menu rows for the account screen, each holding an icon, a label and an integer menu id.
 */
package data

import com.peltebex.imyanmarmarket.R
import model.AccountMenuItem

/** The account screen's two menus; each row's icon is the menu id MenuActionClickListener kind 0 handles. */
object AccountData {
    /**
     * Ids are not in list order: chats (2) comes last, after favourites (4), so handlers must
     * match on the id, not the row position.
     */
    val myDashboardList = listOf(
        AccountMenuItem(R.drawable.ic_account_settings, R.string.account_settings, 0),
        AccountMenuItem(R.drawable.ic_account_my_sell_posts, R.string.account_my_sell_posts, 1),
        AccountMenuItem(R.drawable.ic_account_my_buy_posts, R.string.account_my_buy_posts, 3),
        AccountMenuItem(R.drawable.ic_account_favourite, R.string.account_favourites, 4),
        AccountMenuItem(R.drawable.ic_account_chat, R.string.account_chats, 2),
    )

    /**
     * Ids 8 to 10 lie above the dashboard's 0 to 4, so the two lists share no id.
     */
    val otherSettingsList = listOf(
        AccountMenuItem(R.drawable.ic_account_language, R.string.account_language, 8),
        AccountMenuItem(R.drawable.ic_account_about, R.string.account_about, 9),
        AccountMenuItem(R.drawable.ic_account_logout, R.string.account_logout, 10),
    )
}
