package app.profile

import app.profile.EditProfileEvent as d_2

/**
 * equals and hashCode depend only on name; instances carry no other state.
 */
data class NameChanged(val name: String) : d_2()
