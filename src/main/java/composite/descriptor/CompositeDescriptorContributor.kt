/*
 * Forwards each contributor call to every DescriptorContributor in ContributorRegistry, skipping
 * composite instances. The collect methods append straight into the caller's list, so each
 * contributor's items follow the previous one's in registry order. The get methods build a new
 * list by concatenating each contributor's returned list in the same order. With an empty
 * registry, or one holding only composites, the collect methods leave the list untouched and the
 * get methods return an empty list.
 */
package composite.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext as CoreViewModelHolder

class CompositeDescriptorContributor : DescriptorContributor {

    override fun collectFunctionsByName(
        c: CoreViewModelHolder,
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: ArrayList<Any>
    ) {
        // Composite entries are skipped, as they fan out over this same registry; every other entry
        // is called as a DescriptorContributor.
        for (contributor in ContributorRegistry.iterator) {
            if (contributor is CompositeDescriptorContributor) continue
            contributor.collectFunctionsByName(c, thisDescriptor, name, result)
        }
    }

    override fun getFunctions(
        c: CoreViewModelHolder,
        thisDescriptor: ClassDescriptor
    ): ArrayList<Any> {
        // A fresh list is returned on each call. Duplicates from different contributors are kept,
        // since results are only concatenated.
        val result = ArrayList<Any>()
        for (contributor in ContributorRegistry.iterator) {
            if (contributor is CompositeDescriptorContributor) continue
            result.addAll(contributor.getFunctions(c, thisDescriptor))
        }
        return result
    }

    override fun collectFunctionNames(
        c: CoreViewModelHolder,
        thisDescriptor: ClassDescriptor,
        result: ArrayList<Any>
    ) {
        for (contributor in ContributorRegistry.iterator) {
            if (contributor is CompositeDescriptorContributor) continue
            contributor.collectFunctionNames(c, thisDescriptor, result)
        }
    }

    override fun getProperties(
        c: CoreViewModelHolder,
        thisDescriptor: ClassDescriptor
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (contributor in ContributorRegistry.iterator) {
            if (contributor is CompositeDescriptorContributor) continue
            result.addAll(contributor.getProperties(c, thisDescriptor))
        }
        return result
    }

    override fun collectPropertiesByName(
        c: CoreViewModelHolder,
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: ArrayList<Any>
    ) {
        for (contributor in ContributorRegistry.iterator) {
            if (contributor is CompositeDescriptorContributor) continue
            contributor.collectPropertiesByName(c, thisDescriptor, name, result)
        }
    }

    override fun getNestedClassifiers(
        c: CoreViewModelHolder,
        thisDescriptor: ClassDescriptor
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (contributor in ContributorRegistry.iterator) {
            if (contributor is CompositeDescriptorContributor) continue
            result.addAll(contributor.getNestedClassifiers(c, thisDescriptor))
        }
        return result
    }

    override fun recordImplicitReceiver(
        c: CoreViewModelHolder,
        thisDescriptor: ClassDescriptor,
        name: Name,
        location: LookupLocation
    ) {
        // Every non-composite contributor sees the same name and location, so each can record the
        // lookup for itself.
        for (contributor in ContributorRegistry.iterator) {
            if (contributor is CompositeDescriptorContributor) continue
            contributor.recordImplicitReceiver(c, thisDescriptor, name, location)
        }
    }
}
