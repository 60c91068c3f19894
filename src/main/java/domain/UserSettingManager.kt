package domain

import kotlinx.coroutines.flow.Flow

/** The app's stored settings (app entry, token, user id, language). */
interface UserSettingManager {
    fun readAppEntry(): Flow<Boolean>
    fun readAppToken(): Flow<String>
    fun readUserId(): Flow<Int>
    suspend fun saveAppEntry(flag: Boolean)
    suspend fun saveAppLocalization(language: String)
    suspend fun saveAppToken(token: String)
    suspend fun saveUserId(userId: Int)
    suspend fun clearAppToken()
    suspend fun clearUserId()
}
