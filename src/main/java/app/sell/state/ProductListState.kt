package app.sell.state

/** The product list ImageListCollector hands to its adapter. */
data class ProductListState(val products: List<Any>)
