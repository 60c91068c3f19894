/*
 * Carries a new viber string as an EditProfileEvent subtype.
 */
package app.profile

import app.profile.EditProfileEvent

data class ViberChanged(val viber: String) : EditProfileEvent()
