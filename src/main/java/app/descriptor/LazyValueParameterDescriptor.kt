package app.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * lazy uses its default synchronized mode, so valueFactory runs at most once, even across threads.
 * Copies read it through valueLazy and share that one value.
 */
class LazyValueParameterDescriptor(
    containingDeclaration: CallableDescriptor,
    original: ValueParameterDescriptor?,
    index: Int,
    annotations: Annotations,
    name: Name,
    outType: KotlinType,
    declaresDefaultValue: Boolean,
    isCrossinline: Boolean,
    isNoinline: Boolean,
    varargElementType: KotlinType?,
    source: SourceElement,
    valueFactory: () -> Any?,
) : ValueParameterDescriptorImpl(
    containingDeclaration, original, index, annotations, name, outType,
    declaresDefaultValue, isCrossinline, isNoinline, varargElementType, source,
) {
    // Computed from valueFactory on first access.
    val valueLazy: Lazy<Any?> = lazy(valueFactory)

    // ValueParameterDescriptorImpl has it only as a bridge, which Kotlin doesn't see.
    override fun isLateInit(): Boolean = false

    // The copy has no original and no source; its value is read from this instance.
    override fun copy(newOwner: CallableDescriptor, newName: Name, index: Int): ValueParameterDescriptor =
        LazyValueParameterDescriptor(
            newOwner, null, index, annotations, newName, type, declaresDefaultValue(),
            isCrossinline, isNoinline, varargElementType, SourceElement.NO_SOURCE, { valueLazy.value },
        )
}
