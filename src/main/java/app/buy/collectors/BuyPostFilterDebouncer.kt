/*
 * Stores a page of posts in the view model, raises a flag, waits 300 ms and then sends false on an
 * event channel; the filter's sorting value picks which state and channel are used.
 */
package app.buy.collectors

import androidx.paging.PagingData
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun buyPostFilterDebouncer(
    viewModel: BuyViewModel,
    filterBody: BuyPostListFilterBody,
    item: PagingData<PostVO>
) {
    // The comparison is exact: only "time" takes the postList, isSaving and closeEvents path,
    // while any other value, including null or other casing, writes postDetail, isLoading and
    // refreshEvents.
    if (filterBody.sorting != "time") {
        viewModel.postDetail.update { item }
        viewModel.isLoading.update { true }
        delay(300)
        viewModel.refreshEvents.send(false)
    } else {
        viewModel.postList.update { item }
        viewModel.isSaving.update { true }
        delay(300)
        viewModel.closeEvents.send(false)
    }
}
