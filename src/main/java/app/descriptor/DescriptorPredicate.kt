package app.descriptor

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/**
 * One-argument function whose behaviour is chosen by [kind]: kind 0 takes a [KotlinTypeRefiner] and
 * yields null; any other kind takes an [UnwrappedType] and yields true when it is no error type and its
 * classifier is a [TypeParameterDescriptor] whose owner differs from [descriptor].
 */
class DescriptorPredicate(
    private val descriptor: AbstractTypeAliasDescriptor,
    private val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The value is never used, but the cast still checks the argument; any other type
                // throws ClassCastException.
                p1 as KotlinTypeRefiner
                return null
            }
            else -> {
                val type = p1 as UnwrappedType
                // An error type yields false before its classifier is read.
                if (KotlinTypeKt.isError(type)) return false
                val classifier = type.constructor.declarationDescriptor
                return classifier is TypeParameterDescriptor && classifier.containingDeclaration != descriptor
            }
        }
    }
}
