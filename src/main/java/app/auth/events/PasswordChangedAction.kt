package app.auth.events

import com.bumptech.glide.c_2

/**
 * Password text field action
 * */
data class PasswordChangedAction(
    val password: String,
) : c_2() {

    // Printed under the short event name
    override fun toString(): String = "PasswordChanged(password=$password)"
}
