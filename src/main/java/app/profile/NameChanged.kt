package app.profile

import com.bumptech.glide.d_2

/**
 * equals and hashCode depend only on name; instances carry no other state.
 */
data class NameChanged(val name: String) : d_2()
