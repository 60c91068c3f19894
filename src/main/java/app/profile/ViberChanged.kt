package app.profile

import app.profile.EditProfileEvent as d_2

/**
 * Two ViberChanged values with the same text compare equal.
 */
data class ViberChanged(val viber: String) : d_2()
