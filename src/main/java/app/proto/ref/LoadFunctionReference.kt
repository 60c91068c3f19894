/*
 * Exposes MemberDeserializer.loadFunction as a two-argument function object. invoke casts its
 * first argument to the deserializer and its second to a ProtoBuf function message, then returns
 * what loadFunction produces. name, getOwner and getSignature report the reflection metadata of
 * that target, and the companion keeps one shared instance.
 */
package app.proto.ref

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Function as y_2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer as r_2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Function reference to [r_2.loadFunction], exposed under the name `loadFunction`. */
class LoadFunctionReference(
    arity: Int,
) : FunctionReference(
    arity,
), (Any?, Any?) -> Any? {
    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(r_2::class.java)

    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun invoke(
        receiver: Any?,
        proto: Any?,
    ): Any {
        // Either cast throws ClassCastException when an argument has another type, before
        // loadFunction runs.
        return (receiver as r_2).loadFunction(proto as y_2)
    }

    companion object {
        /**
         * Arity 2 matches the receiver and proto parameters of invoke.
         */
        @JvmField
        val instance: LoadFunctionReference = LoadFunctionReference(2)
    }
}
