/*
 * Runs the download or share action of the profile image screen. Each branch launches the network
 * job with a bearer token, then launches a job recording which action is pending, then collects
 * the matching result channel through collectOnStarted tied to the fragment.
 */
package account.presentation.callbacks

import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.account.presentation.fragments.ViewProfileImageFragment
import com.peltebex.imyanmarmarket.account.presentation.states.DownloadImageAction
import com.peltebex.imyanmarmarket.account.presentation.states.ShareImageAction
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.ProfileImageDownloadJob
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.ProfileImageShareJob
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.UpdateImageActionJob
import com.peltebex.imyanmarmarket.core.util.collectOnStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * `Function0` callbacks of [ViewProfileImageFragment] selected by [kind].
 */
class ProfileLoadLambda(
    val fragment: ViewProfileImageFragment,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        val fragment = this.fragment
        // Only kind 0 selects download; every other value takes the share branch.
        when (kind) {
            0 -> {
                val model: AccountViewModel = fragment.accountViewModel
                // The token is captured from the StateFlow's current value at the moment invoke
                // runs.
                val token = "Bearer ${fragment.sharedViewModel.accessToken.asStateFlow().value}"
                model.viewModelScope.launch(block = ProfileImageDownloadJob(model, token))
                val model1: AccountViewModel = fragment.accountViewModel
                model1.viewModelScope.launch(block = UpdateImageActionJob(model1, DownloadImageAction))
                // A collector is registered on every invoke; with receiveAsFlow, each element sent
                // on the channel is delivered to just one active collector.
                collectOnStarted(
                    fragment,
                    fragment.accountViewModel.downloadImageChannel.receiveAsFlow(),
                    DownloadImageCollector(fragment)
                )
                // Both branches return Unit to satisfy the Function0<Any?> result type.
                return Unit
            }
            else -> {
                val model: AccountViewModel = fragment.accountViewModel
                val token = "Bearer ${fragment.sharedViewModel.accessToken.asStateFlow().value}"
                model.viewModelScope.launch(block = ProfileImageShareJob(model, token))
                val model1: AccountViewModel = fragment.accountViewModel
                model1.viewModelScope.launch(block = UpdateImageActionJob(model1, ShareImageAction))
                collectOnStarted(
                    fragment,
                    fragment.accountViewModel.shareImageChannel.receiveAsFlow(),
                    ShareImageCollector(fragment)
                )
                return Unit
            }
        }
    }
}
