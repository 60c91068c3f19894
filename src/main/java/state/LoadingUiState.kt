package state

import com.peltebex.imyanmarmarket.auth.domain.model.NewPasswordVO

/** A send-code, verify-code or reset-password request: its result, whether it runs, its error. */
data class LoadingUiState(val data: NewPasswordVO? = null, val isLoading: Boolean = false, val error: String? = null)
