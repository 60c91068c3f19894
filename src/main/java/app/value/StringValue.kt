package app.value

import descriptors.NavArgsBuilder
import types.TypeRef

class StringValue(
    value: Any?
) : ConstantValue(value) {
    /**
     * The type is always the built-in string type, whatever the value holds.
     */
    override fun resolveType(module: NavArgsBuilder): TypeRef = module.builtIns().stringType()
    /**
     * Wraps the value in double quotes; a null value prints as "null" inside them.
     */
    override fun toString(): String = "\"$value\""
}
