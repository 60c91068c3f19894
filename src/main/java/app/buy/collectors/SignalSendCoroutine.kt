/*
 * Sends the constant true on the view model's closeEvents each time run is called.
 */
package app.buy.collectors

import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel

class SignalSendCoroutine(
    private val viewModel: BuyViewModel
) {

   private val bool  = true

    suspend fun run() {
        viewModel.closeEvents.send(bool)
    }

}
