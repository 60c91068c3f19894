package app.main.flows

import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import java.io.IOException
import kotlinx.coroutines.delay

// Retries on I/O errors up to 5 attempts; otherwise ends the refresh for the filter's sorting.
suspend fun SellViewModel.shouldRetryPosts(filter: SellPostListFilterBody, cause: Throwable, attempt: Long): Boolean {

    // With a zero-based attempt, values 0 through 5 pass: six retries, 1 s apart.
    if (cause is IOException && attempt <= 5) {
        delay(1000)
        return true
    }

    // The refresh channel is sent false only once retrying stops, just before the failure
    // propagates.
    delay(300)

    if (filter.sorting == "time") {
        errorChannel.send(false)
    } else {
        resultChannel.send(false)
    }

    return false
}

// Retries on I/O errors up to 5 attempts; otherwise ends the refresh for the filter's sorting.
suspend fun BuyViewModel.shouldRetryPosts(filter: BuyPostListFilterBody, cause: Throwable, attempt: Long): Boolean {

    if (cause is IOException && attempt <= 5) {
        delay(1000)
        return true
    }

    delay(300)

    if (filter.sorting == "time") {
        closeEvents.send(false)
    } else {
        refreshEvents.send(false)
    }

    return false
}
