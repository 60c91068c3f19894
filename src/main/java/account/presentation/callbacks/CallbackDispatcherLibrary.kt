// CallbackDispatcher's library kinds and members (R8-merged callbacks of the libraries the app uses), kept here
// verbatim, in their original order, out of the build: no app code creates them, and they call
// R8-renamed members the real libraries lack. The app's kinds are in CallbackDispatcher.kt and CallbackDispatcherPending.kt.
import android.content.ClipData
    // ...
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
    // ...
import android.view.View
    // ...
import com.google.android.gms.tasks.Continuation
    // ...
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
    // ...
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
    // ...
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
    // ...
import com.peltebex.imyanmarmarket.core.presentation.listeners.DialogClickDispatcher
import com.peltebex.imyanmarmarket.core.util.getAppVersion
import com.peltebex.imyanmarmarket.main.presentation.fragments.HomeFragment
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainRefreshJob
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainReloadJob
    // ...
import kotlinx.coroutines.CompletableDeferred
    // ...
import kotlinx.coroutines.tasks.TasksKt
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import org.json.JSONException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

 * Shared callback object; [kind] selects which callback body runs.
    // ...
) : OnCompleteListener<Any?>, M0.j_2, d.b_2<Any?>, OnSuccessListener<Any?>, Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, h2.e_2<Any?, Any?>, EventListener.Factory,
    s2.b_2<Any?> {

    override fun a(o: Any?) {

    override fun apply(o: Any?): Any? {
        return EventGDTLogger.a(target as EventGDTLogger, o as SessionEvent)

    override fun b() {
        // Kinds 1 to 5 are matched explicitly. Every other kind falls to the last branch, which
        // casts target to BuyPostListFragment, so a mismatched pair throws ClassCastException.
    // ...
                model.viewModelScope.launch(block = AccountRefreshJob(model))
    // ...
                val userId = fragment.sharedViewModel.userId.asStateFlow().value
    // ...
                val token = "Bearer ${fragment.sharedViewModel.accessToken.asStateFlow().value}"
                val callback = MyBuyPostsCallback(fragment, 2)
                model1.viewModelScope.launch(block = LoadMyBuyPostsJob(model1, userId, token, null, callback))

                model.viewModelScope.launch(block = AccountRefreshJob(model))
    // ...
                val userId = fragment.sharedViewModel.userId.asStateFlow().value
                val token = "Bearer ${fragment.sharedViewModel.accessToken.asStateFlow().value}"
                val callback = MySellPostsCallback(fragment, 2)
                model1.viewModelScope.launch(block = LoadMySellPostsJob(model1, userId, token, null, callback))

                val fragment = target as HomeFragment
                val model: MainViewModel = fragment.mainViewModel
                model.viewModelScope.launch(block = MainRefreshJob(model))
                val model1: MainViewModel = fragment.mainViewModel
                model1.viewModelScope.launch(block = MainReloadJob(model1))

    fun commitContent(inputContentInfo: R.x_2, flags: Int, opts: Bundle?): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var opts: Bundle? = opts
        // flag 1: the IME grants read permission on the content URI
        if (sdkInt >= 25 && (flags and 1) != 0) {
            // Read permission must be granted before anything is forwarded. If the request throws,
            // nothing is inserted and false is returned.
            try {
                (inputContentInfo.c as W.g_2).i()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
    // ...
            val parcelable = (inputContentInfo.c as W.g_2).r() as Parcelable
            // The caller's Bundle is copied rather than modified; a null one is replaced by a
            // fresh Bundle.
            if (opts == null) {
                opts = Bundle()
    // ...
                opts = Bundle(opts)
    // ...
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)

        val impl = inputContentInfo.c as W.g_2
        val clip: ClipData = ClipData(impl.a(), ClipData.Item(impl.h()))
        val builder: R.c_2
        // From API 31 the platform-backed builder is used; older releases fill the compat
        // builder's fields directly.
        if (sdkInt >= 31) {
            builder = f1.c_2(clip, 2)
    // ...
            val compat = R.d_2()
            builder = compat
            compat.c = clip
            compat.d = 2
    // ...
        builder.g(impl.j())
        builder.setExtras(opts)
        val payload: R.f_2 = builder.a()
        // Success means the receive call returned null; any returned payload is reported as false.
        return R.T_2.h(target as View, payload) == null

    override fun create(call: Call): EventListener {
        return Util.b(
            target as EventListener,
            call
        )

     * Runs the transport event store work selected by [kind].
    // ...
    override fun execute(): Any? {
    // ...
            25 -> {
                val store = (target as q2.g_2).i as r2.k_2
                val db: SQLiteDatabase = store.a()
                // Both statements share one transaction. If either throws, endTransaction runs
                // without setTransactionSuccessful and both are rolled back.
                db.beginTransaction()
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.c.a())
                        .execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
    // ...
                return null

            26 -> {
                val store = target as r2.k_2
                val metricsField = n2.a_2.e
                val builder = k.f_2(1)
                val map = HashMap<Any?, Any?>()
                val db: SQLiteDatabase = store.a()
                db.beginTransaction()
                // The result is returned only if reading completes, since the transaction is
                // marked successful only after that.
                val metrics = try {
                    val result = r2.k_2.n(
                        db.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        com.google.firebase.crashlytics.internal.concurrency.a_2(store, 7, map, builder)
                    ) as n2.a_2
                    db.setTransactionSuccessful()
                    result
                } finally {
                    db.endTransaction()
    // ...
                return metrics

            27 -> {
                val store = target as r2.k_2
                // Example: store.c.a() = 1,000,000 and store.e.d = 600,000 give a cutoff of
                // 400,000, so rows with timestamp_ms below 400,000 are affected.
                val cutoff = store.c.a() - store.e.d
                val db: SQLiteDatabase = store.a()
                db.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    // Counting per transport_name and deleting use the same cutoff inside one
                    // transaction, so the counted rows are the rows deleted.
                    r2.k_2.n(
                        db.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args
                        ),
                        t0.a_2(store)
                    )
                    // The returned value is the number of event rows removed.
                    val count = db.delete("events", "timestamp_ms < ?", args)
                    db.setTransactionSuccessful()
                    count
                } finally {
                    db.endTransaction()
    // ...
                return deleted

            else -> {
                val uploader = target as q2.i
                val db: SQLiteDatabase = (uploader.b as r2.k_2).a()
                db.beginTransaction()
                val list = try {
                    // The join yields one row per event; distinct keeps one row per context.
                    // Contexts with no events are not returned.
                    val cursor: Cursor = db.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    )
                    val contexts = try {
                        val result = ArrayList<k2.k_2>()
                        while (cursor.moveToNext()) {
                            val contextBuilder = k2.k_2.a()
                            contextBuilder.u(cursor.getString(1))
                            contextBuilder.e = u2.a_2.b(cursor.getInt(2))
                            val extras = cursor.getString(3)
                            // extras is stored as Base64 text (flag 0 is DEFAULT). A null column
                            // stays null instead of becoming an empty array.
                            contextBuilder.d = if (extras == null) null else Base64.decode(extras, 0)
                            result.add(contextBuilder.b())
    // ...
                        result
                    } finally {
                        // The cursor is closed even when reading throws, before the transaction is
                        // ended.
                        cursor.close()
    // ...
                    db.setTransactionSuccessful()
                    contexts
                } finally {
                    db.endTransaction()
    // ...
                // Contexts are handed on only after the transaction has ended, so this work never
                // runs inside it.
                for (transportContext in list) {
                    uploader.c.a(transportContext, 1, false)
    // ...
                return null
            }
        }
    }

    override fun handle(deferred: Provider<Any?>) {
    // ...
            13 -> CrashlyticsNativeComponentDeferredProxy.b(
                target as CrashlyticsNativeComponentDeferredProxy,
                deferred
            )

            else -> RemoteConfigDeferredProxy.a(
                target as CrashlyticsRemoteConfigListener,
                deferred
            )
        }
    }

                                    val builder = J2.b_2(dialogContext, 0)
                                    val params = builder.c as g.b_2
                                    params.d = params.a.getText(2131952021)
                                    params.f = params.a.getText(2131951779)
                                    // Only OK gets a listener (DialogClickDispatcher kind 4);
    // ...
                                    val listener = DialogClickDispatcher(fragment, 4)
                                    params.g = "OK"
                                    params.h = listener
                                    params.i = "Cancel"
                                    params.j = null
                                    builder.a()
                                    val dialog: Dialog = builder.a()
    // ...
                                    }
                                }
                            } else {
                                CoroutineScope(Dispatchers.IO).launch(block = VersionUpToDateJob(fragment))
                            }
                        }
                    }
                }
            } else {
    // ...
            }

                }
            }

            else -> TasksKt.a(
                target as CompletableDeferred<Any?>,
                task
            )
        }
    }

     * kind is ignored here; target must be a one-argument function.
    // ...
    override fun onSuccess(e: Any?) {
        (target as (Any?) -> Any?).invoke(e)
    }

    /**
     * This overload is the SuccessContinuation path and ignores kind.
     */
    override fun then(o: Any?): Task<Any?> {
        return ConfigFetchHandler.b(
            target as ConfigFetchHandler.FetchResponse,
            o as ConfigContainer
        ) as Task<Any?>
    }

    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(task: Task<Any?>): Any? {
        // Kinds 15 to 19 are explicit; any other kind casts target to Task.
        when (kind) {
            15 -> return SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            16 -> return Utils.a(target as CountDownLatch, task)
            17 -> return CrashlyticsWorker.d(target as Runnable, task)
            18 -> return CrashlyticsWorker.e(target as SuccessContinuation<*, *>, task)
            19 -> return Transaction.a(target as Transaction, task)
            else -> return FirebaseRemoteConfig.e(target as Task<*>, task)
        }
    }
}
