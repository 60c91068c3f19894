/*
 * Key and store-name strings for DataStore settings: app entry, localization, token, a user
 * settings store and the user id.
 */
package com.peltebex.imyanmarmarket.core.data.constants

object DataStoreConstants {
    const val APP_ENTRY_SETTING = "app_entry_setting"
    const val APP_LOCALIZATION_SETTING = "app_localization_setting"
    const val APP_TOKEN_SETTING = "app_token_setting"
    const val USER_SETTING_STORE = "user_setting_store"
    const val USER_ID_SETTING = "user_id_setting"
}
