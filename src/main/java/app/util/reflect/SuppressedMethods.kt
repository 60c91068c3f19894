package app.util.reflect

import java.lang.reflect.Method

/**
 * Reflective lookup of [Throwable.addSuppressed].
 */
object SuppressedMethods {

    @JvmField
    val addSuppressedMethod: Method?

    init {
        // Only public methods are searched, including those inherited by Throwable.
        val methods = Throwable::class.java.methods
        // Null when no single-Throwable addSuppressed is found, so callers must check before
        // invoking.
        addSuppressedMethod = methods
            .firstOrNull { method ->
                method.name == "addSuppressed" &&
                    method.parameterTypes.singleOrNull() == Throwable::class.java
            }
        // getSuppressed is looked up as well, but the result is not kept.
        methods.firstOrNull { method -> method.name == "getSuppressed" }
    }
}
