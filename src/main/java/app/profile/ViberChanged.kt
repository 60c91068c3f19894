package app.profile

import com.bumptech.glide.d_2

/**
 * Two ViberChanged values with the same text compare equal.
 */
data class ViberChanged(val viber: String) : d_2()
