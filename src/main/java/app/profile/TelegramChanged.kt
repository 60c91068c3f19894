package app.profile

import app.profile.EditProfileEvent as d_2

/**
 * The generated toString prints the raw value, e.g. "TelegramChanged(telegram=x)".
 */
data class TelegramChanged(val telegram: String) : d_2()
