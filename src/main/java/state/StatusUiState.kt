package state

import com.peltebex.imyanmarmarket.auth.domain.model.LoginVO

/** A login or register request: its result, whether it runs, its error. */
data class StatusUiState(val data: LoginVO? = null, val isLoading: Boolean = false, val error: String? = null)
