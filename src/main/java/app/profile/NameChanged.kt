/*
 * Carries a new name string as an EditProfileEvent subtype.
 */
package app.profile

import app.profile.EditProfileEvent

data class NameChanged(val name: String) : EditProfileEvent()
