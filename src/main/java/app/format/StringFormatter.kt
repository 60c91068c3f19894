package app.format

/** Text helpers of the sell form. */
object StringFormatter {
    /** [value] after [prefix], e.g. the "Bearer " header of a token. */
    fun withPrefix(value: String, prefix: String): String = prefix + value
}
