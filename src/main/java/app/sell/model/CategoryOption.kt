package app.sell.model

/** One choice of a fixed list (the seller locations): its id and its label. */
data class CategoryOption(val id: Int, val label: String) {
    val name get() = label
}
