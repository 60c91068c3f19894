package app.resource

/**
 * Like [Resource] for screens that show cached data while loading: every state may carry [data],
 * and a failure carries only a message.
 */
sealed class UiResult<out T>(val data: T? = null, val error: String? = null)

class UiLoading<out T>(data: T? = null, error: String? = null) : UiResult<T>(data, error)
class UiSuccess<out T>(data: T? = null, error: String? = null) : UiResult<T>(data, error)
class UiError<out T>(data: T? = null, errorMessage: String? = null) : UiResult<T>(data, errorMessage)
