/*
 * Packs many small deferred calls into one Runnable type. The kind chosen at construction picks a
 * branch, which casts target and argument to the types that branch expects and forwards them.
 * Kinds 0 to 13 each map to one call or wrapped run, and every other kind falls to the last
 * branch. A kind paired with objects of the wrong type fails with a ClassCastException only when
 * run() executes, not at construction.
 */
package app.dispatch

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.fragment.app.J_2
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.F_2
import app.handlers.AsyncHandlers
import app.tasks.ContextTask
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.core.ActivityScope
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.rx3.SchedulerCoroutineDispatcher
import java.util.Random

// Shared Runnable; `kind` selects which deferred call runs on `target` with `argument`.
class DispatchRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as BuyDetailClickListener).applyTypeface(argument as Typeface)
            // Kinds 1, 3 to 10 and 12 forward target and argument to static helpers in the
            // argument order each expects; kind 8 passes argument first.
            1 -> ViewTransition.a(target as ViewTransition, argument as Array<View>)
            // Kind 2 runs target as the Runnable and calls a on argument in finally, so that call
            // happens even when the runnable throws; the exception still propagates.
            2 -> {
                val runnable = target as Runnable
                val cleanup = argument as F_2
                try {
                    runnable.run()
                } finally {
                    cleanup.a()
                }
            }
            3 -> UserMetadata.b(target as UserMetadata, argument as List<*>)
            4 -> ActivityScope.a(target as J_2, argument as Runnable)
            5 -> ActivityScope.b(target as Activity, argument as Runnable)
            6 -> FirestoreClient.s(target as FirestoreClient, argument as TaskCompletionSource<*>)
            7 -> FirestoreClient.u(target as FirestoreClient, argument as User)
            8 -> FirestoreClient.q(argument as List<*>, target as FirestoreClient)
            9 -> DeviceCacheManager.a(target as DeviceCacheManager, argument as Context)
            10 -> AppStartTrace.b(target as AppStartTrace, argument as TraceMetric.Builder)
            // Same as kind 2 with the roles swapped: argument is the Runnable and target receives
            // the finally call.
            11 -> {
                val runnable = argument as Runnable
                val cleanup = target as F_2
                try {
                    runnable.run()
                } finally {
                    cleanup.a()
                }
            }
            12 -> SchedulerCoroutineDispatcher.b(
                target as CancellableContinuation<*>,
                argument as SchedulerCoroutineDispatcher
            )
            // wantsReschedule is false, so the job scheduler is told the job is done and should
            // not be retried.
            13 -> {
                val b = JobInfoSchedulerService.b
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            }
            else -> {
                target as ProfileInstallerInitializer
                // On API 28 and above the handler comes from AsyncHandlers.create, and older
                // releases get a plain Handler. Either way it is bound to the main looper, so the
                // task runs on the main thread.
                val handler =
                    if (Build.VERSION.SDK_INT >= 28) AsyncHandlers.create(Looper.getMainLooper())
                    else Handler(Looper.getMainLooper())
                // Randomised delay of 5 to 6 seconds
                val nextInt = Random().nextInt(Math.max(1000, 1))
                // Math.max(1000, 1) is 1000, so nextInt returns 0 to 999 and the delay is 5000 to
                // 5999 ms; a draw of 250 posts the ContextTask after 5250 ms.
                handler.postDelayed(ContextTask(argument as Context, 1), (nextInt + 5000).toLong())
            }
        }
    }
}
