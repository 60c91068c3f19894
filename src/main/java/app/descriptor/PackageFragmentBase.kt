package app.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.DeclarationDescriptorNonRootImpl
import kotlin.reflect.jvm.internal.impl.name.FqName

// No annotations: an empty AnnotationsImpl, as Kotlin sees Annotations.EMPTY's Companion only as a class.
abstract class PackageFragmentBase(module: ModuleDescriptor, fqName: FqName) :
    DeclarationDescriptorNonRootImpl(module, AnnotationsImpl(emptyList()), fqName.shortNameOrSpecial(), SourceElement.NO_SOURCE), PackageFragmentDescriptor {

    private val fqName = fqName

    override fun getFqName(): FqName = fqName
    /**
     * Built once at construction, so toString returns the same text for the whole life of this
     * instance.
     */
    val description = "package $fqName of $module"

    // The containing declaration is always the module passed to the constructor.
    final override fun getContainingDeclaration(): ModuleDescriptor = super.getContainingDeclaration() as ModuleDescriptor

    override fun getSource(): SourceElement = SourceElement.NO_SOURCE

    /**
     * The visitor's visitPackageFragmentDescriptor for this fragment handles the call and supplies the result.
     */
    final override fun <R, D> accept(visitor: DeclarationDescriptorVisitor<R, D>, data: D): R =
        visitor.visitPackageFragmentDescriptor(this, data)

    override fun toString(): String = description
}
