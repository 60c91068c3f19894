/*
 * When run, this moves the cursor in the fragment's zipInput to the end of its current text. Both
 * mode branches do the same thing, so mode does not change the result.
 */
package app.flow

import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

class PriceCursorRunnable(private val fragment: CreateSellPostFragment, private val mode: Int) : Runnable {

    override fun run() {
        when(mode) {
            0 -> {
                fragment.binding.apply {
                    // A null text falls back to 0, which puts the cursor at the start.
                    zipInput.setSelection(zipInput.text?.length ?: 0)
                }

            }
            else -> {
                fragment.binding.apply {
                    zipInput.setSelection(zipInput.text?.length ?: 0)
                }

            }
        }
    }
}
