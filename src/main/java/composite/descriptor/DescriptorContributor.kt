/*
 * Declares the hooks through which a contributor supplies functions, properties, nested
 * classifiers and lookup records for a class, and holds the ordered list of contributors to
 * consult. Results travel in untyped ArrayList<Any> lists.
 */
package composite.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext as CoreViewModelHolder

/** What CompositeDescriptorContributor fans out: the members each contributor adds to a class. */
interface DescriptorContributor {
    /**
     * The collect methods take the caller's result list to fill, while the get methods hand back a
     * list of their own.
     */
    fun collectFunctionsByName(c: CoreViewModelHolder, thisDescriptor: ClassDescriptor, name: Name, result: ArrayList<Any>)
    fun getFunctions(c: CoreViewModelHolder, thisDescriptor: ClassDescriptor): ArrayList<Any>
    fun collectFunctionNames(c: CoreViewModelHolder, thisDescriptor: ClassDescriptor, result: ArrayList<Any>)
    fun getProperties(c: CoreViewModelHolder, thisDescriptor: ClassDescriptor): ArrayList<Any>
    fun collectPropertiesByName(c: CoreViewModelHolder, thisDescriptor: ClassDescriptor, name: Name, result: ArrayList<Any>)
    fun getNestedClassifiers(c: CoreViewModelHolder, thisDescriptor: ClassDescriptor): ArrayList<Any>
    /**
     * Unlike the other members it yields no result list; it receives only the name and the
     * location of the lookup.
     */
    fun recordImplicitReceiver(c: CoreViewModelHolder, thisDescriptor: ClassDescriptor, name: Name, location: LookupLocation)
}

/** The contributors CompositeDescriptorContributor calls, in order; none are registered. */
object ContributorRegistry {
    /**
     * A read-only empty List, so iterating it visits nothing and nothing can be added to it at run
     * time.
     */
    val iterator: List<DescriptorContributor> = emptyList()
}
