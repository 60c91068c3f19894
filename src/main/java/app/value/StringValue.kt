/*
 * Constant wrapper that reports the module's built-in String type for whatever value it stores.
 */
package app.value

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor as NavArgsBuilder
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType as TypeRef

class StringValue(
    value: Any?
) : ConstantValue<Any?>(value) {
    override fun getType(module: NavArgsBuilder): TypeRef = module.builtIns.stringType
    /**
     * For example, abc renders as "abc", and null renders as "null".
     */
    override fun toString(): String = "\"$value\""
}
