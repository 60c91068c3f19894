package app.sell.coroutines

import android.util.Log
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes the sell screens' request results for [viewModel]; [processCodeNumber] names the request:
 * 3 the contact count, 4 the view count (nothing shows them: they are logged).
 */
class BuyDetailClickListener(
    private val viewModel: SellViewModel,
    private val processCodeNumber: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (processCodeNumber) {
            else -> Log.d("SellViewModel", "count $processCodeNumber: $value")
        }
    }
}
