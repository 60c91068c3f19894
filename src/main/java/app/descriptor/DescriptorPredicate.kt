package app.descriptor

import kotlin.jvm.internal.Lambda

/**
 * One-argument function whose behaviour is chosen by [kind]: kind 0 takes an [a7.f_2] and yields
 * null; any other kind takes a [Z6.c0] and yields true when [Z6.c_2.j] does not match it and its
 * classifier is a [j6.U_2] whose owner differs from [descriptor].
 */
class DescriptorPredicate(
    private val descriptor: X6.u_2,
    private val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The value is never used, but the cast still checks the argument; any other type
                // throws ClassCastException.
                p1 as a7.f_2
                return null
            }
            else -> {
                val type = p1 as Z6.c0
                // A type matched by Z6.c_2.j yields false before its classifier is read.
                if (Z6.c_2.j(type)) return false
                val classifier = type.q0().h()
                return classifier is j6.U_2 && classifier.h_3() != descriptor
            }
        }
    }
}
