package app.profile

import app.profile.EditProfileEvent as d_2

/**
 * Equality compares only the address, so two identical edits are equal.
 */
data class AddressChanged(val address: String) : d_2()
