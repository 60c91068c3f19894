/*
 * Handles the code-entry form. CodeChanged stores the typed code in passwordState, and
 * ClearCodeEvent verifies it by sending the stored phoneOrEmail and code through VerifyCodeAction
 * in the view model's scope. The code stays in passwordState for ResetPasswordHandler.
 */
package app.auth.flow

import androidx.lifecycle.viewModelScope
import app.auth.events.ClearCodeEvent
import app.auth.events.CodeChanged
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.VerifyCodeBody
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import app.form.FormEvent
import kotlinx.coroutines.launch

class VerifyCodeHandler(
    private val action: FormEvent,
    private val viewModel: AuthViewModel
)  {
    suspend operator fun invoke(){
        when (action) {

            is CodeChanged -> {
                // This copy is positional: the first property takes the code and the second is set
                // to null.
                viewModel.passwordState.value = viewModel.passwordState.value.copy(
                    action.code,
                    null
                )
            }

            ClearCodeEvent -> {
                val verifyCodeBody = VerifyCodeBody(
                    email = viewModel.resetFormState.value.phoneOrEmail,
                    code = viewModel.passwordState.value.code
                )

                // invoke returns once the launch is scheduled, not when verification ends.
                viewModel.viewModelScope.launch {
                    VerifyCodeAction(
                        viewModel = viewModel,
                        verifyCodeBody = verifyCodeBody
                    )()
                }

            }
        }
    }
}
