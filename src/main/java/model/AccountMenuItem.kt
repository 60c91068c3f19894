package model

/**
 * One row of the account menus: its icon (which is also the menu id the row's click switches on),
 * its title and its type (2 check icon, 5 "coming soon" badge, 6 version badge).
 */
data class AccountMenuItem(val iconRes: Int, val titleRes: Int, val type: Int) {
    val menuId: Int get() = iconRes
}
