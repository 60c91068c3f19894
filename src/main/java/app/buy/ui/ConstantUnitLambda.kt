/*
 * Each branch of invoke yields Unit, so kind only tells instances apart and never changes the
 * result.
 */
package app.buy.ui

/** Callback that does nothing and returns Unit. */
class ConstantUnitLambda(private val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> Unit
            6 -> Unit
            else -> Unit
        }

    /**
     * There is one shared instance for each kind from 0 to 7, so callers can reuse them.
     */
    companion object {
        val FIRST = ConstantUnitLambda(0); val SECOND = ConstantUnitLambda(1)
        val THIRD = ConstantUnitLambda(2); val FOURTH = ConstantUnitLambda(3)
        val FIFTH = ConstantUnitLambda(4); val SIXTH = ConstantUnitLambda(5)
        val SEVENTH = ConstantUnitLambda(6); val EIGHTH = ConstantUnitLambda(7)
    }
}
