package app.buy.ui

import app.paging.BuyPostItem

class AdapterFlowCollector(val fragment: BuyPostFragment) {
    suspend fun emit(value: BuyPostItem) {
        // Each emitted value is handed straight to the adapter, unchanged.
        fragment.mBuyPostAdapter.submitItem(value)
    }
}
