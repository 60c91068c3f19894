package app.descriptor

import org.jetbrains.kotlin.descriptors.ModuleDescriptor

abstract class PackageFragmentBase(module: ModuleDescriptor, fqName: I6.c_2) :
    m6.p(module, k6.g_2.a, fqName.g(), j6.Q_2.a), j6.F_2 {

    val fqName = fqName
    /**
     * Built once at construction, so toString returns the same text for the whole life of this
     * instance.
     */
    val description = "package $fqName of $module"

    // The containing declaration is always the module passed to the constructor.
    final override fun h_3(): ModuleDescriptor = super.h_3() as ModuleDescriptor

    override fun getSource(): j6.Q_2 = j6.Q_2.a

    /**
     * The visitor's O overload for this fragment handles the call and supplies the result.
     */
    final override fun b0(visitor: j6.l_2, data: Any?): Any? =
        visitor.O(this, data)

    override fun toString(): String = description
}
