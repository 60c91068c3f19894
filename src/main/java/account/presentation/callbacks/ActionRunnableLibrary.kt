// ActionRunnable's library kinds and members (R8-merged callbacks of the libraries the app uses), kept here
// verbatim, in their original order, out of the build: no app code creates them, and they call
// R8-renamed members the real libraries lack. The app's kinds are in ActionRunnable.kt.
import android.app.Activity
    // ...
import android.os.Build
import android.os.Trace
import androidx.lifecycle.I_2
import androidx.lifecycle.l_2
    // ...
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.io.CharSource
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.installations.FirebaseInstallations
    // ...
import com.peltebex.imyanmarmarket.activity.BackDispatcher
import com.peltebex.imyanmarmarket.activity.FullyDrawnExecutor
import com.peltebex.imyanmarmarket.activity.MenuActivity
import com.peltebex.imyanmarmarket.alert.AlertParams
    // ...
import com.peltebex.imyanmarmarket.app.common.ConfigCompat
import app.parcel.DispatchingRunnable
import com.peltebex.imyanmarmarket.app.parcel.TaskRunnable
import com.peltebex.imyanmarmarket.dialog.DialogBuilder
import com.peltebex.imyanmarmarket.endicon.ClearTextDelegate
import com.peltebex.imyanmarmarket.endicon.DropdownDelegate
import com.peltebex.imyanmarmarket.fontload.FontMetadataLoader
import com.peltebex.imyanmarmarket.navigation.NavControllers
import com.peltebex.imyanmarmarket.recreate.ActivityRecreator
import com.peltebex.imyanmarmarket.recreate.LifecycleCheckCallbacks
import com.peltebex.imyanmarmarket.rpc.CallExecutor
import com.peltebex.imyanmarmarket.rpc.CallListener
import com.peltebex.imyanmarmarket.rpc.DeferredTask
import com.peltebex.imyanmarmarket.settle.SettleTracker
import com.peltebex.imyanmarmarket.store.TaskStore
import com.peltebex.imyanmarmarket.task.TaskState
import com.peltebex.imyanmarmarket.typeface.TypefaceHelper
import com.peltebex.imyanmarmarket.util.Closeables
import com.peltebex.imyanmarmarket.work.WorkTask
import com.peltebex.imyanmarmarket.worker.WorkScheduler
import java.io.BufferedReader
import java.io.InputStream
import kotlinx.coroutines.rx3.a

     * Any kind not listed, including negative values, takes the else branch and needs a
     * WorkScheduler owner.
    // ...
                    val params = builder.params as AlertParams
                    params.title = params.context.getText(R.string.about_app)
                    params.message = params.context.getText(R.string.ucs)
                    params.positiveText = "OK"
                    params.positiveListener = null
                    builder.create()
    // ...
                NavControllers.find(owner as EditProfileFragment).navigateUp()
    // ...
            2 -> {
                val activity = owner as Activity
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    // From API 28, recreate is used directly.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // On API 26 and 27 the activity is relaunched through
                        // requestRelaunchMethod; on older APIs recreate is wrapped with the
                        // lifecycle callbacks.
                        val needsRelaunch = sdk == 26 || sdk == 27
                        val relaunch = ActivityRecreator.requestRelaunchMethod
                        // Proceeds only if the relaunch method is present when needed and at least
                        // one performStop variant was resolved.
                        if ((!needsRelaunch || relaunch != null) &&
                            (ActivityRecreator.performStopTwoParams != null || ActivityRecreator.performStopThreeParams != null)
                        ) {
                            try {
                                val token = ActivityRecreator.tokenField.get(activity)
                                // The thread is read only once a token was found.
                                val activityThread = if (token != null) ActivityRecreator.mainThreadField.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = LifecycleCheckCallbacks(activity)
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = ActivityRecreator.mainHandler
                                    handler.post(DispatchingRunnable(callbacks, 4, token, false))
                                    try {
                                        if (needsRelaunch) {
                                            // The ten arguments must stay in the order the
                                            // resolved method expects.
                                            relaunch!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            activity.recreate()
    // ...
                                    } finally {
                                        // Posted in finally so it runs even when the relaunch or
                                        // recreate throws.
                                        handler.post(DispatchingRunnable(application, 5, callbacks, false))
    // ...
                                    // Returning here skips the plain recreate below.
                                    return
    // ...
                            } catch (ignored: Throwable) {
    // ...
                        // Falls back to a plain recreate when the relaunch path is unavailable or failed.
                        activity.recreate()
    // ...
            }
            3 -> (owner as CarouselLayoutManager).l0()
    // ...
            }
            5 -> Closeables.close(owner as InputStream)
            6 -> (owner as WorkTask).execute()
            // posted is cleared first so a later request can post again; while the drag helper is
            // still settling, settleTo is called again with the same target.
            7 -> {
                val tracker = owner as SettleTracker
                tracker.posted = false
                val behavior = tracker.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settleTo(tracker.targetState)
                } else if (behavior.h == 2) {
                    behavior.z(tracker.targetState)
                }
            }
            // ON_PAUSE is sent only when c is 0, and ON_STOP only when b is 0 and d is set, so
            // this branch never sends stop before pause.
            8 -> {
                val lifecycleOwner = owner as I_2
                val registry = lifecycleOwner.g
                if (lifecycleOwner.c == 0) {
                    lifecycleOwner.d = true
                    registry.e(l_2.ON_PAUSE)
                }
                if (lifecycleOwner.b == 0 && lifecycleOwner.d) {
                    registry.e(l_2.ON_STOP)
                    lifecycleOwner.e = true
                }
            }
            9 -> (owner as MenuActivity).invalidateOptionsMenu()
            10 -> {
                val executor = owner as FullyDrawnExecutor
                // The task runs at most once; if it throws, pendingTask stays set.
                val task = executor.pendingTask
                if (task != null) {
                    task.run()
                    executor.pendingTask = null
                }
            }
            11 -> BackDispatcher.dispatch(owner as BackDispatcher)
            12 -> (owner as ClearTextDelegate).setIconVisible(true)
            // The popup's showing state is copied into both the checked state and popupShowing.
            13 -> {
                val delegate = owner as DropdownDelegate
                val open = delegate.textView.isPopupShowing
                delegate.setChecked(open)
                delegate.popupShowing = open
            }
            14 -> (owner as TextInputLayout).e.requestLayout()
    // ...
            }
            16 -> (owner as com.google.android.material.timepicker.e_2).a()
            17 -> CharSource.a(owner as BufferedReader)
            18 -> (owner as ListenerRegistration).remove()
            19 -> TransactionRunner.b(owner as TransactionRunner)
            20 -> FirebaseInstallations.d(owner as FirebaseInstallations)
            // Returns without fetching when no callback is set.
            21 -> {
                val loader = owner as FontMetadataLoader
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.retrieveFontInfo()
                    val status = fontInfo.resultCode
                    if (status == 2) {
                        synchronized(loader.lock) {}
                    }
                    // Any nonzero result ends in onFailed through the catch below.
                    if (status != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($status)")
                    }
                    val metadata = try {
                        // Each beginSection has its endSection in a finally, so the trace sections
                        // close in reverse order even when an exception is thrown.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceHelper.impl.createFromFontInfo(loader.context, arrayOf(fontInfo), 0)
                        val buffer = com.bumptech.glide.c_2.Y(loader.context, fontInfo.uri)
                        // A missing typeface or buffer fails the load.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            ConfigCompat(typeface, com.bumptech.glide.d_2.P(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // Callbacks run under the lock. An exception from onLoaded is caught below and
                    // also reaches onFailed. cleanUp runs after either outcome.
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(metadata)
                    }
                    loader.cleanUp()
                } catch (t: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(t)
                    }
                    loader.cleanUp()
                }
            }
            // Cancels only a handle that is neither done nor cancelled; task is cleared in every
            // case, even with no handle.
            22 -> {
                val executor = owner as CallExecutor
                val handle = executor.handle
                if (handle != null) {
                    val state = handle.state as TaskState
                    if (!state.done && !state.cancelled) {
                        handle.cancel()
                    }
                }
                executor.task = null
            }
            23 -> (owner as DeferredTask).process()
            // Runs the call again on its own executor, wrapped as TaskRunnable kind 22.
            24 -> {
                val call = (owner as CallListener).call
                val executor = call.executor
                (executor as CallExecutor).execute(TaskRunnable(call, 22))
            }
            25 -> a(owner as kotlin.jvm.internal.x_2)
            else -> {
                val scheduler = owner as WorkScheduler
                (scheduler.store as TaskStore).submit(ActionCallback(scheduler, 28))
            }
        }
    }
}
