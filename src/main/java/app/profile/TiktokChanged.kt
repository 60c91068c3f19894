package app.profile

import com.bumptech.glide.d_2

/**
 * An empty string is accepted; nothing here checks the tiktok value.
 */
data class TiktokChanged(val tiktok: String) : d_2()
