/*
 * Carries a new website string as an EditProfileEvent subtype.
 */
package app.profile

import app.profile.EditProfileEvent

data class WebsiteChanged(val website: String) : EditProfileEvent()
