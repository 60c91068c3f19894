/*
 * Pushes a true value into the view model's retry events channel.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

suspend fun channelSendTrueAction(viewModel: AccountViewModel) {
    viewModel.retryEvents.send(true)
}
