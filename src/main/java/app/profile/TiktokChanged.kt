package app.profile

import app.profile.EditProfileEvent as d_2

/**
 * An empty string is accepted; nothing here checks the tiktok value.
 */
data class TiktokChanged(val tiktok: String) : d_2()
