// ProviderFunction's kind 10, verbatim: a collection helper (collections.CollectionUtils.fromIterable)
// that no library has; nothing creates that kind. Out of the build.
import collections.CollectionUtils
            10 -> {
                return CollectionUtils.fromIterable(producer.invoke() as Iterable<*>)
            }
