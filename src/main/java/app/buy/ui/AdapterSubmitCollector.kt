package app.buy.ui

import postlist.BuyPostItem

class AdapterSubmitCollector(private val fragment: BuyPostFragment) : suspend (BuyPostItem) -> Unit {
    /**
     * Every emitted page is passed straight to the fragment's adapter.
     */
    override suspend fun invoke(value: BuyPostItem) { fragment.mBuyPostAdapter.submitPage(value) }
}
