/*
 * Wraps a call to the fragment's openImage as a no-argument function. Every kind does the same
 * thing and returns Unit.
 */
package app.flow

import com.peltebex.imyanmarmarket.sell.presentation.fragments.ViewSellProductImageFragment

internal class ViewSellImageAction(
    private val fragment: ViewSellProductImageFragment,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                fragment.openImage()
                Unit
            }
            else -> {
                fragment.openImage()
                Unit
            }
        }
    }
}
