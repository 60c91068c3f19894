/*
 * Turns type names of more than one character into JVM object descriptors.
 */
package app.typedesc

object TypeDescriptorMapper : (String) -> String {
    /**
     * For example, "I" stays "I" while "a/B" becomes "La/B;".
     */
    override fun invoke(p1: String): String = if (p1.length > 1) "L$p1;" else p1
}
