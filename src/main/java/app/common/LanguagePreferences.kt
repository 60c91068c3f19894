/*
 * Reads the chosen language code from the private "LanguagePrefs" store, falling back to
 * defaultLanguage, which starts as "my" and may be changed before reading.
 */
package app.common

import android.content.Context
import android.content.SharedPreferences

class LanguagePreferences(context: Context) {
    var defaultLanguage = "my"
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE)

    fun getLanguage(): String {
        return sharedPreferences.getString("language", defaultLanguage) ?: "my" // Default to Myanmar
    }
}
