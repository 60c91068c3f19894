package app.descriptor

/**
 * lazy uses its default synchronized mode, so valueFactory runs at most once, even across threads.
 * Copies read it through valueLazy and share that one value.
 */
class LazyValueParameterDescriptor(
    containingDeclaration: j6.b_2,
    original: app.descriptor.U_2?,
    index: Int,
    annotations: k6.h,
    name: I6.f_2,
    outType: Z6.x_2,
    declaresDefaultValue: Boolean,
    isCrossinline: Boolean,
    isNoinline: Boolean,
    varargElementType: Z6.x_2?,
    source: j6.Q_2,
    valueFactory: () -> Any?,
) : app.descriptor.U_2(
    containingDeclaration, original, index, annotations, name, outType,
    declaresDefaultValue, isCrossinline, isNoinline, varargElementType, source,
) {
    // Computed from valueFactory on first access.
    val valueLazy: Lazy<Any?> = lazy(valueFactory)

    // The copy has no original and no source; its value is read from this instance.
    override fun O0(newOwner: h6.g_2, newName: I6.f_2, index: Int): app.descriptor.U_2 =
        LazyValueParameterDescriptor(
            newOwner, null, index, annotations, newName, b(), P0(),
            j, k, l, j6.Q_2.a, { valueLazy.value },
        )
}
