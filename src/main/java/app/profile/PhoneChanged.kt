package app.profile

import com.bumptech.glide.d_2

/**
 * The phone text is kept exactly as given, with no parsing or validation.
 */
data class PhoneChanged(val phone: String) : d_2()
