/*
 * Stores an entry flag, a language code, a token and a user id in one Preferences DataStore and
 * exposes each as a Flow. Each read maps the store's data flow to one key and substitutes a
 * default when the key is absent. Each write or clear is a suspend edit of one key, after which
 * the read flows re-emit. Reads made before any save return the defaults.
 */
package com.peltebex.imyanmarmarket.core.data.manager

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import domain.UserSettingManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserSettingManagerImpl(private val context: Context): UserSettingManager {

    /**
     * The delegate lazily creates the DataStore file named user_setting_store, and every read and
     * edit below goes through it.
     */
    private val Context.dataStore by preferencesDataStore(
        name = "user_setting_store"
    )

    override fun readAppEntry(): Flow<Boolean> {
        // Emits false until saveAppEntry(true). It re-emits on
        // any key change, so equal values can repeat.
        return context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.APP_ENTRY] ?: false
        }
    }

    /**
     * This method is not an override, so callers need the concrete type to use it. It returns "my"
     * until saveAppLocalization stores a value.
     */
    fun readAppLocalization(): Flow<String> {
        return context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.APP_LOCALIZATION] ?: "my"
        }
    }

    /**
     * This returns an empty string when the token is unset or cleared, so that case looks the same
     * as a saved empty token.
     */
    override fun readAppToken(): Flow<String> {
        return context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.APP_TOKEN] ?: ""
        }
    }

    /**
     * This returns 0 when the id is unset or cleared, which looks the same as a stored 0.
     */
    override fun readUserId(): Flow<Int> {
        return context.dataStore.data.map { preferences ->
            preferences[PreferencesKeys.USER_ID] ?: 0
        }
    }

    override suspend fun saveAppEntry(flag: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.APP_ENTRY] = flag
        }
    }

    override suspend fun saveAppLocalization(language: String) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.APP_LOCALIZATION] = language
        }
    }

    override suspend fun saveAppToken(token: String) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.APP_TOKEN] = token
        }
    }

    override suspend fun saveUserId(userId: Int) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.USER_ID] = userId
        }
    }

    // Clears only the token.
    override suspend fun clearAppToken() {
        context.dataStore.edit { preferences ->
            preferences.remove(PreferencesKeys.APP_TOKEN)
        }
    }

    // Clears only the user id.
    override suspend fun clearUserId() {
        context.dataStore.edit { preferences ->
            preferences.remove(PreferencesKeys.USER_ID)
        }
    }

    /**
     * These names are the stored identifiers, so renaming one makes its saved value read back as
     * the default.
     */
    object PreferencesKeys {
        val APP_ENTRY = booleanPreferencesKey("app_entry_setting")
        val APP_LOCALIZATION = stringPreferencesKey("app_localization_setting")
        val APP_TOKEN = stringPreferencesKey("app_token_setting")
        val USER_ID = intPreferencesKey("user_id_setting")
    }
}
