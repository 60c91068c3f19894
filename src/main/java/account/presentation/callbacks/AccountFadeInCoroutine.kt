/*
 * Fades the account card in over 350 ms, switching to the main dispatcher because views must be
 * changed on the UI thread; alpha is zeroed before the card is made visible, so it does not flash
 * at full opacity.
 */
package account.presentation.callbacks

import android.view.View
import com.peltebex.imyanmarmarket.account.presentation.fragments.AccountFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountFadeInCoroutine(private val fragment: AccountFragment) {
    suspend operator fun invoke() { withContext(Dispatchers.Main) {
        fragment.binding!!.cardView.apply {
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .setDuration(350)
                .alpha(1f)
                .setListener(null)
        }
    }}
}
