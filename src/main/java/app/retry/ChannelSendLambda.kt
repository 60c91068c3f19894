package app.retry

// Any is an R8-merged class (Glide and core statics) no library has; logoutEvents carries Any.
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

/**
 * Sends the given item through the view model's event channel.
 */
suspend fun AccountViewModel.ChannelSendLambda(item: Any) {
    // Suspends the caller until the channel accepts the item, rather than dropping it.
    logoutEvents.send(item)
}
