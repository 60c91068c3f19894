/*
 * Collects the core view model's user id and writes each value into the fragment's chatId through
 * SellFragmentCountCollector.
 */
package app.flow

import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellFragment
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

internal class SellFragmentStateCollector(
    private val fragment: SellFragment
) {
    suspend operator fun invoke() {
        // A StateFlow never completes, so this call suspends until its coroutine is cancelled.
        fragment.coreViewModel.userId.asStateFlow().collectLatest(
            SellFragmentCountCollector(fragment)::invoke
        )
    }
}
