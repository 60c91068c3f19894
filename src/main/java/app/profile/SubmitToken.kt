/*
 * EditProfileEvent carrying a token string; toString labels it "Submit", not SubmitToken.
 */
package app.profile

import app.profile.EditProfileEvent

data class SubmitToken(val token: String) : EditProfileEvent() {
    override fun toString() = "Submit(token=$token)"
}
