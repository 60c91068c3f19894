package app.auth.ui

import android.widget.Toast
import app.auth.events.LoginSuccess as AuthSuccessEvent
import app.auth.events.LoginEvent
import app.auth.events.LoginFailure as LoginFailedEvent
import app.flow2.FlowExtensions
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.auth.presentation.fragments.LoginFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow

internal class LoginEventCollector(
    private val fragment: LoginFragment,
) : FlowCollector<LoginEvent> {
    private var isErrorCollectorStarted = false

    override suspend fun emit(event: LoginEvent) {
        when (event) {
            AuthSuccessEvent -> {
                val screenType = fragment.navArgs.value.argScreenType
                // With a non-empty screen type the user goes up one level. With a null or empty
                // one the back stack is popped to home, and that entry is kept.
                if (!screenType.isNullOrEmpty()) {
                    NavigationHelper.findNavController(fragment).navigateUp()
                } else {
                    NavigationHelper.findNavController(fragment).popBackStack(R.id.homeFragment, false)
                }
            }
            LoginFailedEvent -> {
                // From the first failure on, the login state is collected so errors appear beside
                // the inputs, and then a generic toast is shown.
                if (!isErrorCollectorStarted) {
                    isErrorCollectorStarted = true
                    FlowExtensions.collectFlow(
                        fragment,
                        fragment.viewModel.loginState.asStateFlow(),
                        LoginErrorCollector(fragment),
                    )
                }
                Toast.makeText(fragment.requireContext(), "Authentication failed", Toast.LENGTH_SHORT).show()
            }
            else -> {
            }
        }
    }
}
