/*
 * Puts the cursor after the last character of a price field: kind 0 or 1 targets the minimum
 * field, any other kind the maximum, and null text gives 0.
 */
package app.search

import bindings.FilterBottomSheetBinding as PriceFilterBinding

class CursorToEndRunnable(
    private val binding: PriceFilterBinding,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0, 1 -> binding.etMinPrice.apply {
                setSelection(text?.length ?: 0)
            }
            else -> binding.etMaxPrice.apply {
                setSelection(text?.length ?: 0)
            }
        }
    }
}
