/*
 * Carries a new phone string as an EditProfileEvent subtype.
 */
package app.profile

import app.profile.EditProfileEvent

data class PhoneChanged(val phone: String) : EditProfileEvent()
