/*
 * Shows a short "Otp code is wrong" toast for each OtpUiState whose error is non-empty; a null or
 * empty error shows nothing.
 */
package app.auth.ui

import android.widget.Toast
import com.peltebex.imyanmarmarket.auth.presentation.fragments.EnterCodeFragment
import state.OtpUiState

class OtpErrorCollector(val fragment: EnterCodeFragment) {

    suspend fun invoke(state: OtpUiState) {
        val b = state.error
        if (b != null) {
            if (b.isNotEmpty()) {
                Toast.makeText(fragment.requireContext(), "Otp code is wrong", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
