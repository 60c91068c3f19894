/*
 * Carries a new address string as an EditProfileEvent subtype.
 */
package app.profile

import app.profile.EditProfileEvent

data class AddressChanged(val address: String) : EditProfileEvent()
