/*
 * Holds nullable user data, a loading flag and an optional error message, with no separate error
 * flag.
 */
package app.formstate

import com.peltebex.imyanmarmarket.core.domain.model.UserVO

data class UserState(
    val user: UserVO?,
    val isLoading: Boolean,
    val errorMsg: String?,
)
