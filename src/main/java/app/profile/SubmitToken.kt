package app.profile

import app.profile.EditProfileEvent as d_2

/**
 * Prints as "Submit(token=...)", including the full token value in the text.
 */
data class SubmitToken(val token: String) : d_2() {
    override fun toString() = "Submit(token=$token)"
}
