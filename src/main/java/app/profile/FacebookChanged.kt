package app.profile

import app.profile.EditProfileEvent as d_2

/**
 * The generated toString prints the raw value, e.g. "FacebookChanged(facebook=x)".
 */
data class FacebookChanged(val facebook: String) : d_2()
