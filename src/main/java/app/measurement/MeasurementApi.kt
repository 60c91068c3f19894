package app.measurement

import app.callback.ContinuationCallback
import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.executor.DirectExecutor
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.k_2
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A wrapper around the platform MeasurementManager that exposes its calls as suspend functions.
 */
class MeasurementApi(context: Context) {
    /**
     * Declared non-null, so construction throws if the platform returns no MeasurementManager, as
     * happens where the service is unavailable.
     */
    val measurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)

    /** Get the Measurement API status */
    suspend fun getMeasurementApiStatus() = suspendCancellableCoroutine<Int> { cancellableContinuation ->
        measurementManager.getMeasurementApiStatus(
            DirectExecutor(1),
            ContinuationCallback(cancellableContinuation)
        )
    }

    /** Register web source request */
    suspend fun registerWebSource(
        webSourceRegistrationRequest: WebSourceRegistrationRequest
    ) = suspendCancellableCoroutine<Unit> {
        k_2.i()
        throw NullPointerException()
    }

    /** Register web trigger request */
    suspend fun registerWebTrigger(
        webTriggerRegistrationRequest: WebTriggerRegistrationRequest
    ) = suspendCancellableCoroutine<Unit> {
        k_2.j()
        throw NullPointerException()
    }

    /** Register a source of a cross site measurement */
    suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent
    ) = suspendCancellableCoroutine<Unit> {
        // The caller stays suspended until the platform invokes the callback built on this
        // continuation, or until the coroutine is cancelled.
        measurementManager.registerSource(
            attributionSource,
            inputEvent,
            DirectExecutor(1),
            ContinuationCallback(it)
        )
    }

    /** Register a trigger of a cross site measurement */
    suspend fun registerTrigger(
        trigger: Uri
    ) = suspendCancellableCoroutine<Unit> {
        // Same pattern as registerSource: the result arrives through the callback, which is handed
        // DirectExecutor(1) to run on.
        measurementManager.registerTrigger(
            trigger,
            DirectExecutor(1),
            ContinuationCallback(it)
        )
    }

    /** Delete registrations based on a DeletionRequest */
    suspend fun deleteRegistrations(
        deleteRequest: DeletionRequest
    ) = suspendCancellableCoroutine<Unit> {
        k_2.d()
        throw NullPointerException()
    }
}
