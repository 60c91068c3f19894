/*
 * Sends the given flag into the view model's close events channel.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

suspend fun channelSendFlagAction(viewModel: AccountViewModel, flag: Boolean) {
    viewModel.closeEvents.send(flag)
}
