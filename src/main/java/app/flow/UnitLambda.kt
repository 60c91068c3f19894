/*
 * Defines a no-op function object and six shared instances that do nothing when invoked.
 */
package app.flow

class UnitLambda : () -> Unit {
    override fun invoke() {}

    companion object {
        val UNIT_0 = UnitLambda()
        val UNIT_1 = UnitLambda()
        val UNIT_2 = UnitLambda()
        val UNIT_3 = UnitLambda()
        val UNIT_4 = UnitLambda()
        val UNIT_5 = UnitLambda()
    }
}
