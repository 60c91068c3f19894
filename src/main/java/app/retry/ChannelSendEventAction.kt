/*
 * Sends a profile event into the view model's login events channel, suspending until the channel
 * accepts it.
 */
package app.retry

import app.profile.ProfileEvent

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

suspend fun channelSendEventAction(viewModel: AccountViewModel, event: ProfileEvent) {
    viewModel.loginEvents.send(event)
}
