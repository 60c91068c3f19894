package app.profile

import com.bumptech.glide.d_2

/**
 * The website string is stored as given, with no URL checks.
 */
data class WebsiteChanged(val website: String) : d_2()
