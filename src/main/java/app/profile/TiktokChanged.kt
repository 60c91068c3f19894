/*
 * Carries a new tiktok string as an EditProfileEvent subtype.
 */
package app.profile

import app.profile.EditProfileEvent

data class TiktokChanged(val tiktok: String) : EditProfileEvent()
