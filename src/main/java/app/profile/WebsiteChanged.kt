package app.profile

import app.profile.EditProfileEvent as d_2

/**
 * The website string is stored as given, with no URL checks.
 */
data class WebsiteChanged(val website: String) : d_2()
