package app.profile

import com.bumptech.glide.d_2

/**
 * The generated toString prints the raw value, e.g. "FacebookChanged(facebook=x)".
 */
data class FacebookChanged(val facebook: String) : d_2()
