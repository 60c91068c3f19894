package app.common

import databinding.FragmentSellpostDetailBinding
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellDetailFragment
import kotlinx.coroutines.Job

/**
 * The sell detail's countdown to the promotion's [endDate] ("yyyy-MM-dd HH:mm:ss"); [price] is the
 * label shown once it ends. [countDown] runs [CountdownCoroutine] until then; [job] holds it.
 */
class PromotionTimer(
    val endDate: String,
    val context: SellDetailFragment,
    val binding: FragmentSellpostDetailBinding,
    val price: String,
) {
    var job: Job? = null

    suspend fun countDown() = CountdownCoroutine(this).run()
}
