package app.resource

import app.common.SpecificErrorResponse

/**
 * The state of one request as a flow reports it: Loading first, then Success or Error. Only Error
 * carries [error]; [data] may be set in any state.
 */
sealed class Resource<out T>(
    val data: T? = null,
    val message: String? = null,
    val error: SpecificErrorResponse? = null,
) {
    class Loading<out T>(data: T? = null, message: String? = null) : Resource<T>(data, message)
    class Success<out T>(data: T? = null, message: String? = null) : Resource<T>(data, message)
    class Error<out T>(data: T? = null, error: SpecificErrorResponse? = null) : Resource<T>(data, error = error)
}

typealias Loading<T> = Resource.Loading<T>
typealias Success<T> = Resource.Success<T>
typealias ErrorResult<T> = Resource.Error<T>
