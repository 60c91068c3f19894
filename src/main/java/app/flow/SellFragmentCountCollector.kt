/*
 * Stores each emitted integer on the sell fragment as its chatId string, so 42 becomes "42".
 */
package app.flow

import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellFragment

internal class SellFragmentCountCollector(
    private val fragment: SellFragment
) {
    suspend operator fun invoke(value: Int) {
        fragment.chatId = value.toString()
    }
}
