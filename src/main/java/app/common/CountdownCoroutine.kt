/*
 * Runs a once-a-second promotion countdown on the sell detail screen, casting the PromotionTimer's
 * context to SellDetailFragment and its binding to that screen's binding. run parses endDate once
 * and loops: while time remains it writes hours, minutes and seconds. Once the end has passed it
 * hides the promotion views, shows the finished label with the price and returns. Views change
 * only while the fragment is added, and cancelling the calling coroutine stops the loop at its
 * next delay.
 */
package app.common

import android.os.Build
import androidx.annotation.RequiresApi
import app.text.setVisible
import databinding.FragmentSellpostDetailBinding as SellDetailBinding
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellDetailFragment
import app.date.DateFormats
import java.time.Duration
import java.time.LocalDateTime
import java.util.Locale
import kotlinx.coroutines.delay

class CountdownCoroutine(private val scopeHolder: PromotionTimer) {
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun run() {
        val formatter = DateFormats.dateTimeFormatter()
        // Throws if endDate doesn't match the formatter's pattern, before any view is touched.
        val promoEndDateTime = LocalDateTime.parse(scopeHolder.endDate, formatter)

        while (true) {
            val now = LocalDateTime.now()
            val duration = Duration.between(now, promoEndDateTime)

            // A zero duration isn't negative, so 00:00:00 shows for one tick before this branch
            // runs.
            if (duration.isNegative) {
                val it = scopeHolder
                if (!(it.context as SellDetailFragment).isAdded) {
                    delay(1000L)
                    continue
                }

                //update views
                (it.binding as SellDetailBinding).apply {
                    tvPromotionRemainSellDetail.setVisible(false)
                    timerContainer.setVisible(false)
                    promoText.text = (it.context as SellDetailFragment).requireContext().getString(R.string.promo_label_finish, it.price)
                    tvPriceSellDetailSecondary.setVisible(false)
                    tvPromoPercent.setVisible(false)
                    tvPromotionRemainSellDetail.setVisible(false)
                    timerContainer.setVisible(false)
                }

                break
            }

            // Hours are total hours, not wrapped at 24: 26 h 5 min 9 s left shows 26, 05, 09, and
            // over 99 hours prints three digits.
            val hours = duration.toHours()
            val minutes = duration.toMinutes() % 60
            val seconds = duration.seconds % 60

            //update views
            val it = scopeHolder
            if ( (it.context as SellDetailFragment).isAdded) {
                (it.binding as SellDetailBinding).apply {
                    tvPromotionRemainSellDetail.text = (it.context as SellDetailFragment).requireContext().getString(R.string.promo_label_action_remains)
                    tvHour.text = String.format(Locale.US, "%02d", hours)
                    tvMinute.text = String.format(Locale.US, "%02d", minutes)
                    tvSecond.text = String.format(Locale.US, "%02d", seconds)
                }
            }

            delay(1000L)
        }
    }


}
