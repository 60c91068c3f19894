/*
 * Collects product list states, passing each emitted state's products to the category adapter's
 * submitList.
 */
package app.flow

import app.sell.adapter.ProductCategoryAdapter
import app.sell.state.ProductListState

class ImageListCollector(
    private val presenter: ProductCategoryAdapter,
) : suspend (ProductListState) -> Unit {

    override suspend fun invoke(value: ProductListState) {
        presenter.submitList(value.products)
    }
}
