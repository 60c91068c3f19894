/*
 * Decides, for a Flow retryWhen, whether a failed list fetch runs again: an IOException below the
 * attempt limit is retried after one second, while any other outcome waits 300 ms, sends a flag on
 * a channel of the view model and returns false, so the error goes on downstream. The kind picks
 * the limit, the channel and the view model type that is cast to.
 */
package app.retry

import android.util.Log
import androidx.lifecycle.ViewModel
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/*
 * retryWhen predicate shared by the list fetchers.
 * kind = 0 for the user buy list and 2 for the user sell list
 * kind = 1 for the favourites list
 * any other kind for the BuyViewModel flow
 */
class IoRetryPredicate(
    private val kind: Int,
    private val viewModel: ViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<*>, lastError: Throwable, attempt: Long): Boolean =
        when (kind) {
            // The attempt count starts at 0, so attempt < 3 allows three retries (attempts 0, 1,
            // 2), and the fourth failure gives up.
            0 -> if (lastError is IOException && attempt < 3) {
                delay(1000); true
            } else {
                delay(300)
                (viewModel as AccountViewModel)
                    .retryEvents.send(false); false
            }
            1 -> {
                // Here a retry also sends true on closeEvents, and giving up sends true too.
                Log.d("MyFavouriteFragment", "Retry When Start"); if (lastError is IOException && attempt < 3) {
                    Log.d("MyFavouriteFragment", "Retry Attempt"); delay(1000); (viewModel as AccountViewModel)
                    .closeEvents.send(
                    true
                ); true
                } else {
                    Log.d(
                        "MyFavouriteFragment", "Fetch Success!"
                    )
                    delay(300); (viewModel as AccountViewModel)
                    .closeEvents.send(true); false
                }
            }

            2 -> if (lastError is IOException && attempt < 3) {
                delay(1000); true
            } else {
                delay(300)
                (viewModel as AccountViewModel)
                    .cancelEvents.send(false); false
            }
            else -> if (lastError is IOException && attempt <= 5) {
                // With attempt <= 5 this kind allows six retries (attempts 0 to 5) before giving
                // up.
                delay(1000); true
            } else {
                delay(300)
                (viewModel as BuyViewModel)
                    .closeEvents.send(false); false
            }
        }
}
