package app.internal

import app.common.ErrorResponse
import android.app.Application
import app.common.SpecificErrorResponse
import app.di.AppModule
import com.google.gson.Gson
import dagger.hilt.android.internal.managers.ComponentSupplier
import retrofit2.HttpException

/**
 * Several small jobs in one class (R8 merged them), told apart by [kind]; callers read the outcome
 * as value, payload or result:
 * - 21: the Application's DI component supplier ([get] builds the component);
 * - 25: the exception's error body as ErrorResponse, null when there is none or it can't be read;
 * - 26: the exception's error body as SpecificErrorResponse, never null: without a readable body
 *   it carries the exception's message.
 */
class TypedHolder(private val x: Any, kind: Int) : ComponentSupplier {
    val value: Any? = when (kind) {
        25 -> errorBody(x, ErrorResponse::class.java)
        26 -> errorBody(x, SpecificErrorResponse::class.java)
            ?: SpecificErrorResponse((x as Throwable).message, null)
        else -> null
    }
    /** Kind 21: builds the application's singleton component (once; the component manager keeps it). */
    override fun get(): Any = AppModule(x as Application)

    val payload: Any? get() = value
    val result: Any? get() = value

    private fun <T> errorBody(x: Any, type: Class<T>): T? = try {
        (x as? HttpException)?.response()?.errorBody()?.string()?.let { Gson().fromJson(it, type) }
    } catch (e: Exception) {
        null
    }
}
