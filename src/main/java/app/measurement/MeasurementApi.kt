package app.measurement

import androidx.core.os.asOutcomeReceiver
import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.adservices.measurement.WebSourceRegistrationRequest
import android.adservices.measurement.WebTriggerRegistrationRequest
import android.content.Context
import android.net.Uri
import android.view.InputEvent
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
            Runnable::run,
            cancellableContinuation.asOutcomeReceiver()
        )
    }

    /** Register web source request */
    suspend fun registerWebSource(
        webSourceRegistrationRequest: WebSourceRegistrationRequest
    ) = suspendCancellableCoroutine<Any> {
        measurementManager.registerWebSource(webSourceRegistrationRequest, Runnable::run, it.asOutcomeReceiver())
    }

    /** Register web trigger request */
    suspend fun registerWebTrigger(
        webTriggerRegistrationRequest: WebTriggerRegistrationRequest
    ) = suspendCancellableCoroutine<Any> {
        measurementManager.registerWebTrigger(webTriggerRegistrationRequest, Runnable::run, it.asOutcomeReceiver())
    }

    /** Register a source of a cross site measurement */
    suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent
    ) = suspendCancellableCoroutine<Any> {
        // The caller stays suspended until the platform invokes the callback built on this
        // continuation, or until the coroutine is cancelled.
        measurementManager.registerSource(
            attributionSource,
            inputEvent,
            Runnable::run,
            it.asOutcomeReceiver()
        )
    }

    /** Register a trigger of a cross site measurement */
    suspend fun registerTrigger(
        trigger: Uri
    ) = suspendCancellableCoroutine<Any> {
        // Same pattern as registerSource: the result arrives through the callback, which is handed
        // a direct executor to run on.
        measurementManager.registerTrigger(
            trigger,
            Runnable::run,
            it.asOutcomeReceiver()
        )
    }

    /** Delete registrations based on a DeletionRequest */
    suspend fun deleteRegistrations(
        deleteRequest: DeletionRequest
    ) = suspendCancellableCoroutine<Any> {
        measurementManager.deleteRegistrations(deleteRequest, Runnable::run, it.asOutcomeReceiver())
    }
}
