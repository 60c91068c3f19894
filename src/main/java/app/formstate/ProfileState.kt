/*
 * Profile loading state whose defaults describe a load in progress: no profile, loading true,
 * error false and no message.
 */
package app.formstate

import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO

data class ProfileState(
    val profile: ProfileVO? = null,
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val errorMsg: String? = null,
)
