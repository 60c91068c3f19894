package app.retry

import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Retry predicate for flows: retries I/O failures after a one second pause
// as long as the attempt count stays within the variant's limit.
class RetryOnIoError(private val variant: Int = 0) : suspend (FlowCollector<*>, Throwable, Long) -> Boolean {

    override suspend operator fun invoke(
        flowCollector: FlowCollector<*>, cause: Throwable, attempt: Long,
    ): Boolean {
        // Any non-I/O failure is never retried.
        if (cause is IOException && !isPastLimit(attempt)) {
            delay(1000)
            return true
        }
        return false
    }

    private fun isPastLimit(attempt: Long): Boolean {
        return when (variant) {
            // Counting attempts from 0, these variants retry three times (0, 1, 2); 12 and 13
            // allow 101 retries, all others six.
            2, 3, 4, 5, 6, 7, 8, 10, 11, 14 -> attempt >= 3
            12, 13 -> attempt > 100
            else -> attempt > 5
        }
    }
}
