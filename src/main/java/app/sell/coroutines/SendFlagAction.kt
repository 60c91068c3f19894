/*
 * Each call sends true on the view model's errorChannel.
 */
package app.sell.coroutines

import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel

class SendFlagAction(private val viewModel: SellViewModel) {
    private val value = true

    suspend operator fun invoke() {
        viewModel.errorChannel.send(value)
    }
}
