/*
 * Supplies twelve prebuilt companion instances of a do-nothing () -> Unit callback, so callers can
 * pass a ready object.
 */
package account.presentation.callbacks

// Shared no-op callbacks, e.g. for dialog buttons.
class UnitFunction(val index: Int) : () -> Unit {

    override fun invoke() { }

    /**
     * Instances differ only in index, which invoke never reads, so all behave alike; the
     * sell-posts dialog uses seven and eight.
     */
    companion object {
        val singletonZero = UnitFunction(0)
        val singletonOne = UnitFunction(1)
        val singletonTwo = UnitFunction(2)
        val singletonThree = UnitFunction(3)
        val singletonFour = UnitFunction(4)
        val singletonFive = UnitFunction(5)
        val singletonSix = UnitFunction(6)
        val singletonSeven = UnitFunction(7)
        val singletonEight = UnitFunction(8)
        val singletonNine = UnitFunction(9)
        val singletonTen = UnitFunction(10)
        val singletonEleven = UnitFunction(11)
    }
}
