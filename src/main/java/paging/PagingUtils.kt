package paging

import app.resource.UiError
import app.resource.UiLoading
import app.resource.UiResult
import app.resource.UiSuccess

/** Builds the UI states AccountViewModel keeps for a request: not done yet, done, failed. */
object PagingUtils {
    fun <T> empty(): UiResult<T> = UiLoading()

    fun <T> success(data: T): UiResult<T> = UiSuccess(data)

    /** The failed request's [id] is kept as the state's data. */
    fun <T> error(message: String?, id: T): UiResult<T> = UiError(id, message)
}
