package app.retry

// c_2 is an R8-merged class (Glide and core statics) no library has; logoutEvents carries Any.
import kotlin.Any as c_2
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

/**
 * Sends the given item through the view model's event channel.
 */
suspend fun AccountViewModel.ChannelSendLambda(item: c_2) {
    // Suspends the caller until the channel accepts the item, rather than dropping it.
    logoutEvents.send(item)
}
