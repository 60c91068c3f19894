/*
 * Carries a new facebook string as an EditProfileEvent subtype.
 */
package app.profile

import app.profile.EditProfileEvent

data class FacebookChanged(val facebook: String) : EditProfileEvent()
