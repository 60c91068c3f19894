package app.retry

import com.bumptech.glide.c_2
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

/**
 * Sends the given item through the view model's event channel.
 */
suspend fun AccountViewModel.ChannelSendLambda(item: c_2) {
    // Suspends the caller until the channel accepts the item, rather than dropping it.
    logoutEvents.send(item)
}
