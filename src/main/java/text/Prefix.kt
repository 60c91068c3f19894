package text

/** This text with [prefix] before it ("Bearer " + token). */
fun String.withPrefix(prefix: String): String = prefix + this
