// ProfileActionDispatcher's library kinds and members (R8-merged callbacks of the libraries the app uses), kept here
// verbatim, in their original order, out of the build: no app code creates them, and they call
// R8-renamed members the real libraries lack. The app's kinds are in ProfileActionDispatcher.kt and ProfileActionDispatcherPending.kt.
import android.database.sqlite.SQLiteOpenHelper
    // ...
import app.account.DeleteAccountTask
    // ...
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import kotlin.jvm.internal.Lambda

) : Lambda<Any?>(0), () -> Any? {

     * ClassCastException, and any kind not listed falls to the last branch.
    // ...
            // Sends the account request with the current bearer token on the IO dispatcher
    // ...
                val s = "Bearer " + fragment.coreViewModel.token.asStateFlow().value
    // ...
                model.viewModelScope.launch(Dispatchers.IO, block = DeleteAccountTask(action, model))

                (receiver as MyBuyPostsFragment).myBuyPostsAdapter.x()

                (receiver as MyFavoriteFragment).myFavoriteAdapter.x()

                (receiver as MySellPostsFragment).mySellPostsAdapter.x()

            // Creates the SQLite open helper and applies write-ahead logging
            6 -> {
                val spec = receiver as I0.h
                val name = spec.c
                val config = I0.d_2()
                config.a = null
                val supportSQLiteOpenHelper: SQLiteOpenHelper =
                    I0.g_2(spec.b, name, config, spec.d)
                // The helper was just created, so the flag is set before its database is first
                // opened.
                supportSQLiteOpenHelper.setWriteAheadLoggingEnabled(spec.f)
                supportSQLiteOpenHelper

            // Each call returns a new iterator starting at the first element.
            7 -> (receiver as Array<*>).iterator()
            8 -> (receiver as Iterable<*>).iterator()

            // Copies the options, rebinding every property field to the copy
            9 -> {
                val holder = receiver as K6.g_2
                val original = holder.a_3
                val valueCopy = K6.k_2()
                val declaredFields = K6.k_2::class.java.declaredFields
                for (arrayOfField in declaredFields) {
                    // skip static fields
                    if ((arrayOfField.modifiers and 8) == 0) {
                        // Needed for private fields; without it get and set throw
                        // IllegalAccessException.
                        arrayOfField.isAccessible = true
                        // Fields that do not hold a K6.j_2 keep whatever K6.k_2() gave the copy.
                        val wrapper = arrayOfField.get(original) as? K6.j_2
                        if (wrapper != null) {
                            arrayOfField.name.startsWith("is")
                            val kClass = K6.k_2::class
                            var capitalized = arrayOfField.name
                            if (capitalized.length > 0) {
                                // Builds the getter name, e.g. a field "size" gives "getSize".
                                capitalized = Character.toUpperCase(capitalized[0]) + capitalized.substring(1)
    // ...
                            kotlin.jvm.internal.r_2(kClass, arrayOfField.name, "get" + capitalized)
                            // Each property wrapper is rebuilt around the copy, so it points at
                            // valueCopy rather than the original; only wrapper.a is carried over.
                            arrayOfField.set(valueCopy, K6.j_2(wrapper.a, valueCopy))
    // ...
                // The list is replaced by a new one holding the old entries plus two more,
                // appended at the end.
                valueCopy.o(valueCopy.n() + listOf(g6.m_2.p, g6.m_2.q))
                valueCopy.a = true
                K6.g_2(valueCopy)

            10 -> (receiver as Z6.Q_2).b()

            // Upper bounds: Comparable, plus Number when an integer type is present
            11 -> {
                val outer = receiver as N6.m_2
                val comparableType = outer.a.g().j("Comparable").k()
                val upperBounds = mutableListOf(
                    Z6.c_2.q(comparableType, a.a_2.D(Z6.S_2(2, outer.c)), null, 2)
                )
                val module = outer.a
                val numericTypes = listOf(
                    module.g().s(g6.j_2.INT),
                    module.g().s(g6.j_2.LONG),
                    module.g().s(g6.j_2.BYTE),
                    module.g().s(g6.j_2.SHORT)
                )
                // Number is added only if b holds at least one of INT, LONG, BYTE or SHORT; e.g. b
                // with just LONG gives [Comparable, Number], and b with none of them gives
                // [Comparable].
                if (numericTypes.any { outer.b.contains(it) }) {
                    upperBounds.add(module.g().j("Number").k())
                }
                upperBounds
            }

            }

            // Declared functions plus the members resolved from the supertypes
            13 -> {
                val holder13 = receiver as S6.h
                val list2 = holder13.h()
                val collection = ArrayList<j6.c_2>(3)
                val arrayList = ArrayList<Any?>()
                for (type in holder13.b.o().i()) {
                    arrayList.addAll(a.a_2.q(type.Q(), null, 3))
                }
                val newArrayList = ArrayList<j6.c_2>()
                // Members that are not j6.c_2 are dropped here.
                for (element in arrayList) {
                    if (element is j6.c_2) newArrayList.add(element)
                }
                // Groups members by name in first-seen order, then splits each name's group into
                // functions (j6.v_2) and the rest.
                val destination = LinkedHashMap<I6.f_2, MutableList<j6.c_2>>()
                for (element in newArrayList) {
                    val key = element.getName()
                    var element5 = destination[key]
                    if (element5 == null) {
                        element5 = ArrayList()
                        destination[key] = element5
                    }
                    element5.add(element)
                }
                for ((key2, value) in destination) {
                    val propertyGroups = LinkedHashMap<Boolean, MutableList<j6.c_2>>()
                    for (classifier in value) {
                        val isFunction = classifier is j6.v_2
                        var elements2 = propertyGroups[isFunction]
                        if (elements2 == null) {
                            elements2 = ArrayList()
                            propertyGroups[isFunction] = elements2
                        }
                        elements2.add(classifier)
                    }
                    for ((functions, list3) in propertyGroups) {
                        val nameWrapper = L6.o_2.d
                        // Only the function group is matched against same-named declared
                        // functions; every other group gets an empty collection.
                        val collection2: Collection<j6.v_2> =
                            if (functions) {
                                val filterTo = ArrayList<j6.v_2>()
                                for (declared in list2) {
                                    if (declared.getName() == key2) filterTo.add(declared)
                                }
                                filterTo
                            } else {
                                emptyList()
                            }
                        val fqName = S6.g_2(collection, holder13)
                        nameWrapper.h(key2, list3, collection2, holder13.b, fqName)
                    }
                }
                // The result is the declared functions followed by whatever i7.l_2.d yields for
                // collection.
                list2 + i7.l_2.d(collection)
            }

            14 -> {
                val holder14 = receiver as S6.s_2
                holder14.i(a.a_2.q(holder14.b, null, 3))
            }

            16 -> {
                val slots1 = ((receiver as W6.d_2).l.f as LinkedHashMap<*, *>).keys
                val destination16 = ArrayList<I6.b_2>()
                // Keys come out in the map's insertion order, and the result keeps that order.
                for (element in slots1) {
                    val it = element as I6.b_2
                    if (it.b.e().d() && !V6.g_2.c.contains(it)) {
                        destination16.add(it)
                    }
                }
                val destination170 = ArrayList<Any?>(destination16.size)
                for (item in destination16) destination170.add(item.i())
                destination170
            }

            // Names of the supertypes' functions and properties plus the class's own proto members
            17 -> {
                val holder17 = receiver as A4.b_2
                val destination18 = HashSet<I6.f_2>()
                val classDescriptor = holder17.f as X6.j_2
                for (element in classDescriptor.o.i()) {
                    for (current in a.a_2.q(element.Q(), null, 3)) {
                        // Only M and N_2 members contribute names; the HashSet drops repeats
                        // across supertypes.
                        if (current !is app.descriptor.M && current !is j6.N_2) {
                            continue
                        }
                        destination18.add(current.getName())
                    }
                }
                val classProto = classDescriptor.f
                val functionList = classProto.r
                val pushBackConsumer = classDescriptor.m
                for (function in functionList) {
                    destination18.add(com.bumptech.glide.c_2.K(pushBackConsumer.e as F6.f_2, function.g))
                }
                val propertyList = classProto.s
                for (property in propertyList) {
                    destination18.add(com.bumptech.glide.c_2.K(pushBackConsumer.e as F6.f_2, property.g))
                }
                destination18 + destination18
            }

            18 -> {
                val holder18 = receiver as X6.q_2
                val immutableSet = holder18.n()
                // Returns null when n() is null; otherwise the three sources are merged into one
                // set.
                if (immutableSet == null) null else holder18.m() + holder18.c.c.keys + immutableSet
            }

            19 -> {
                val lookup = receiver as X6.v_2
                val context = lookup.m
                (context.d as V6.i).e.g(lookup.n, context.e as F6.f_2).toSet()
            }

            21 -> Z6.g_2((receiver as Z6.i).a())

            22 -> Z6.c_2.s((receiver as Z6.G_2).a_3)

            23 -> b7.i.c(b7.h.CANNOT_COMPUTE_ERASED_BOUND, (receiver as A4.b_2).toString())

            // Yields null without calling anything when b is null.
            24 -> (receiver as a7.i).b?.invoke()

            25 -> androidx.lifecycle.X_2.i(receiver as androidx.lifecycle.i0_2)

            26 -> androidx.room.D_2.`_access$createNewStatement`(receiver as androidx.room.D_2)

            // Resolves the store file and registers it, refusing a second active store on it
            27 -> {
                val file = (receiver as app.datastore.H_2).a_3.invoke() as File
                val absolutePath = file.absolutePath
                // The check and the add happen under the shared lock l, so two stores opened on
                // the same path at once cannot both pass the contains test.
                synchronized(app.datastore.H_2.l) {
                    val activeFiles = app.datastore.H_2.k
                    // A path already registered throws and is not added a second time; entries are
                    // keyed by the absolute path string, not by the File.
                    if (activeFiles.contains(absolutePath)) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        )
                    }
                    activeFiles.add(absolutePath)
                }
                file
            }

            else -> d6.o0_2.a((receiver as d6.B_2).e())
        }
    }
}
