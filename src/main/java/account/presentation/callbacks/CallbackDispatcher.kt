package account.presentation.callbacks

import android.Manifest
import android.app.Dialog
import android.content.ClipData
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.peltebex.imyanmarmarket.account.presentation.fragments.AboutAppFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyFavoriteFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountRefreshJob
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.LoadMyBuyPostsJob
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.LoadMySellPostsJob
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyPostListFragment
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyRefreshJob
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatListFragment
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import com.peltebex.imyanmarmarket.core.presentation.events.BuyListRefreshEvent
import com.peltebex.imyanmarmarket.core.presentation.events.SellListRefreshEvent
import com.peltebex.imyanmarmarket.core.presentation.listeners.DialogClickDispatcher
import com.peltebex.imyanmarmarket.core.util.getAppVersion
import com.peltebex.imyanmarmarket.main.presentation.fragments.HomeFragment
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainRefreshJob
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainReloadJob
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import app.flow.SellPostListFragment
import com.peltebex.imyanmarmarket.sell.presentation.fragments.StoragePermissionAction
import com.peltebex.imyanmarmarket.sell.presentation.fragments.ViewSellProductImageFragment
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellRefreshJob
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.TasksKt
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import org.json.JSONException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

/**
 * Shared callback object; [kind] selects which callback body runs.
 */
class CallbackDispatcher(
    /**
     * Object the selected callback acts on (fragment, store, listener, ...).
     */
    val target: Any,
    /**
     * Which callback body to execute.
     */
    val kind: Int
) : OnCompleteListener<Any?>, M0.j_2, d.b_2<Any?>, OnSuccessListener<Any?>, Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, h2.e_2<Any?, Any?>, EventListener.Factory,
    s2.b_2<Any?> {

    /**
     * Storage permission result: proceeds only when every permission was granted.
     */
    override fun a(o: Any?) {
        // Each entry maps a permission to its grant flag. The first false entry decides the
        // outcome and returns, so the grant path runs only when no entry is false. An empty map
        // also counts as granted.
        val results = o as Map<*, *>
        val f: ViewSellProductImageFragment = target as ViewSellProductImageFragment
        for (result in results.entries) {
            if (!(result.value as Boolean)) {
                // The action kind is chosen from the rationale check on WRITE_EXTERNAL_STORAGE
                // alone, whichever permission was actually denied: 0 when a rationale should be
                // shown, 1 otherwise.
                f.onStoragePermissionDenied(
                    if (f.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        StoragePermissionAction(f, 0)
                    } else {
                        StoragePermissionAction(f, 1)
                    }
                )
                return
            }
        }

        f.onStoragePermissionGranted()
    }

    override fun apply(o: Any?): Any? {
        return EventGDTLogger.a(target as EventGDTLogger, o as SessionEvent)
    }

    /**
     * Swipe-to-refresh handler.
     */
    override fun b() {
        // Kinds 1 to 5 are matched explicitly. Every other kind falls to the last branch, which
        // casts target to BuyPostListFragment, so a mismatched pair throws ClassCastException.
        when (kind) {
            1 -> {
                val fragment = target as MyBuyPostsFragment
                val model: AccountViewModel = fragment.accountViewModel
                model.viewModelScope.launch(block = AccountRefreshJob(model))
                val model1: AccountViewModel = fragment.accountViewModel
                val userId = fragment.sharedViewModel.userId.asStateFlow().value
                // The token is read from the StateFlow when the refresh runs. A null value is
                // interpolated as the text "null".
                val token = "Bearer ${fragment.sharedViewModel.accessToken.asStateFlow().value}"
                val callback = MyBuyPostsCallback(fragment, 2)
                model1.viewModelScope.launch(block = LoadMyBuyPostsJob(model1, userId, token, null, callback))
                // launch only schedules the jobs, so this flag is already set before either job
                // finishes.
                fragment.isRefreshed = true
            }

            2 -> {
                val fragment = target as MyFavoriteFragment
                // The refreshing state is raised before loading starts so the indicator covers the
                // whole load.
                fragment.viewModel.setRefreshing(true)
                Log.d("MyFavouriteFragment", "SwipedRefresh!")
                fragment.loadFavorites()
            }

            3 -> {
                val fragment = target as MySellPostsFragment
                val model: AccountViewModel = fragment.accountViewModel
                model.viewModelScope.launch(block = AccountRefreshJob(model))
                val model1: AccountViewModel = fragment.accountViewModel
                val userId = fragment.sharedViewModel.userId.asStateFlow().value
                val token = "Bearer ${fragment.sharedViewModel.accessToken.asStateFlow().value}"
                val callback = MySellPostsCallback(fragment, 2)
                model1.viewModelScope.launch(block = LoadMySellPostsJob(model1, userId, token, null, callback))
                fragment.isRefreshed = true
            }

            4 -> {
                val fragment = target as HomeFragment
                val model: MainViewModel = fragment.mainViewModel
                model.viewModelScope.launch(block = MainRefreshJob(model))
                val model1: MainViewModel = fragment.mainViewModel
                model1.viewModelScope.launch(block = MainReloadJob(model1))
            }

            5 -> {
                val fragment = target as SellPostListFragment
                val model: SellViewModel = fragment.sellViewModel
                model.viewModelScope.launch(block = SellRefreshJob(model))
                // Resets to the default filter, where only the sort field is set ("time"), and
                // updates the sort label to match.
                fragment.sellViewModel.setFilter(SellPostListFilterBody(null, null, null, null, null, "time"))
                // binding exists only while the fragment's view does; !! throws if the refresh
                // arrives after the view is gone.
                val binding = fragment.binding!!
                val string = fragment.getString(2131952001)
                binding.tvSort.text = string
                fragment.sharedViewModel.sendSellEvent(SellListRefreshEvent())
            }

            else -> {
                val fragment = target as BuyPostListFragment
                val model: BuyViewModel = fragment.buyViewModel
                model.viewModelScope.launch(block = BuyRefreshJob(model))
                fragment.sharedViewModel.sendBuyEvent(BuyListRefreshEvent())
                fragment.buyViewModel.setFilter(BuyPostListFilterBody(null, "time"))
                val binding = fragment.binding!!
                val string = fragment.getString(2131951999)
                binding.tvSort.text = string
            }
        }
    }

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
            }
            val parcelable = (inputContentInfo.c as W.g_2).r() as Parcelable
            // The caller's Bundle is copied rather than modified; a null one is replaced by a
            // fresh Bundle.
            if (opts == null) {
                opts = Bundle()
            } else {
                opts = Bundle(opts)
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }

        val impl = inputContentInfo.c as W.g_2
        val clip: ClipData = ClipData(impl.a(), ClipData.Item(impl.h()))
        val builder: R.c_2
        // From API 31 the platform-backed builder is used; older releases fill the compat
        // builder's fields directly.
        if (sdkInt >= 31) {
            builder = f1.c_2(clip, 2)
        } else {
            val compat = R.d_2()
            builder = compat
            compat.c = clip
            compat.d = 2
        }
        builder.g(impl.j())
        builder.setExtras(opts)
        val payload: R.f_2 = builder.a()
        // Success means the receive call returned null; any returned payload is reported as false.
        return R.T_2.h(target as View, payload) == null
    }

    override fun create(call: Call): EventListener {
        return Util.b(
            target as EventListener,
            call
        )
    }

    /**
     * Runs the transport event store work selected by [kind].
     */
    override fun execute(): Any? {
        when (kind) {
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
                }
                return null
            }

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
                }
                return metrics
            }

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
                }
                return deleted
            }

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
                        }
                        result
                    } finally {
                        // The cursor is closed even when reading throws, before the transaction is
                        // ended.
                        cursor.close()
                    }
                    db.setTransactionSuccessful()
                    contexts
                } finally {
                    db.endTransaction()
                }
                // Contexts are handed on only after the transaction has ended, so this work never
                // runs inside it.
                for (transportContext in list) {
                    uploader.c.a(transportContext, 1, false)
                }
                return null
            }
        }
    }

    override fun handle(deferred: Provider<Any?>) {
        when (kind) {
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

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 0 handles the remote config fetch registered by AboutAppFetchLambda.
            0 -> if (task.isSuccessful) {
                // Offers an update when remote config names a different latest version
                val fragment = target as AboutAppFragment
                val remoteConfig: FirebaseRemoteConfig = fragment.remoteConfig
                val latestVersion = remoteConfig.getString("latest_version")
                val context: Context? = fragment.context
                // If the context, the version info or the version name is missing, neither the
                // dialog nor the up-to-date job runs.
                if (context != null) {
                    val appVersion = getAppVersion(context)
                    if (appVersion != null) {
                        val currentVersion = appVersion.versionName
                        if (currentVersion != null) {
                            // Versions are compared by string inequality, not by order, so any
                            // differing name prompts. A blank remote value takes the up-to-date
                            // branch.
                            if (latestVersion.length > 0 && latestVersion != currentVersion) {
                                val dialogContext: Context? = fragment.context
                                if (dialogContext != null) {
                                    val builder = J2.b_2(dialogContext, 0)
                                    val params = builder.c as g.b_2
                                    params.d = params.a.getText(2131952021)
                                    params.f = params.a.getText(2131951779)
                                    // Only OK gets a listener (DialogClickDispatcher kind 4);
                                    // Cancel has none.
                                    val listener = DialogClickDispatcher(fragment, 4)
                                    params.g = "OK"
                                    params.h = listener
                                    params.i = "Cancel"
                                    params.j = null
                                    builder.a()
                                    val dialog: Dialog = builder.a()
                                    dialog.show()
                                    val window: Window? = dialog.window
                                    if (window != null) {
                                        window.setBackgroundDrawableResource(2131165328)
                                    }
                                }
                            } else {
                                CoroutineScope(Dispatchers.IO).launch(block = VersionUpToDateJob(fragment))
                            }
                        }
                    }
                }
            } else {
                Log.e("AboutAppFragment", "RemoteConfig fetch failed")
            }

            11 -> {
                val fragment = target as ChatListFragment
                if (task.isSuccessful) {
                    // Only a successful task updates deviceToken; a failure leaves the previous
                    // value.
                    fragment.deviceToken = task.result as String
                }
            }

            else -> TasksKt.a(
                target as CompletableDeferred<Any?>,
                task
            )
        }
    }

    /**
     * kind is ignored here; target must be a one-argument function.
     */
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
