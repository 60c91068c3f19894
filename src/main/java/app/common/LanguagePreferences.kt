package app.common

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads the chosen app language from private preferences.
 */
class LanguagePreferences(context: Context) {
    var defaultLanguage = "my"
    private val prefs: SharedPreferences = context.getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE)

    fun getLanguage(): String {
        // Falls back to defaultLanguage when nothing is stored.
        return prefs.getString("language", defaultLanguage) ?: "my" // Default to Myanmar
    }
}
