/*
 * Carries a new telegram string as an EditProfileEvent subtype.
 */
package app.profile

import app.profile.EditProfileEvent

data class TelegramChanged(val telegram: String) : EditProfileEvent()
