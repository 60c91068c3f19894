/*
 * Pairs nullable user data with loading and error flags and an optional error message.
 */
package app.formstate

import com.peltebex.imyanmarmarket.core.domain.model.UserVO

data class UserAccountState(
    val profile: UserVO?,
    val isLoading: Boolean,
    val isError: Boolean,
    val errorMsg: String?,
)
