package app.common

/** A use case with no dependencies, told apart by [index] (R8 merged such classes). */
class IndexedFunction(val index: Int)
