package functions

/** An action with no arguments, as dialog buttons run it. */
typealias NullaryFunction = () -> Any?
