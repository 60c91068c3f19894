/*
 * Routes several screens' callbacks through one class, where a target object and an integer kind
 * pick the body that runs. The same instance can serve as a Play Services task listener, a
 * swipe-to-refresh listener or an activity-result callback. On swipe, each kind casts target to
 * one list screen, signals that screen's view model, then reloads its data. On task completion,
 * kind 0 compares remote config's latest version with the installed one, and kind 11 stores the
 * task's string result on the chat list. The caller must pair each kind with the matching target
 * type, since every branch casts without checking.
 */
package account.presentation.callbacks

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.Window
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.getAppVersion
import app.main.flows.collectPosts
import app.main.flows.sendFlag
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.peltebex.imyanmarmarket.account.presentation.fragments.AboutAppFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyFavoriteFragment
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import app.retry.UserBuyListFetcher
import app.retry.UserSellListFetcher
import app.retry.channelSendTrueAction
import kotlinx.coroutines.flow.asStateFlow
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import directions.PostListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatListFragment
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import app.flow.SellPostListFragment
import app.buy.ui.BuyPostFragment as BuyPostListFragment
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import event.FieldOne
import event.ToggleOn

/**
 * Shared callback object; [kind] selects which callback body runs. The storage permission result
 * waits in CallbackDispatcherPending.kt; the library's callbacks are in CallbackDispatcherLibrary.kt
 * (README).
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
) : OnCompleteListener<Any?>, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<Any?> {

    /**
     * Storage permission result (ViewSellProductImageFragment): waits in CallbackDispatcherPending.kt.
     */
    override fun onActivityResult(o: Any?) {
        TODO("CallbackDispatcher's permission result waits in CallbackDispatcherPending.kt for its screen")
    }

    /**
     * Swipe-to-refresh handler.
     */
    override fun onRefresh() {
        // Kinds 1 and 3 mirror each other for the buy and sell lists, as do kind 5 and the
        // fallback for the sell and buy feeds; any kind not listed, 0 included, reaches the
        // fallback and its cast.
        when (kind) {
            1 -> {
                val fragment = target as MyBuyPostsFragment
                val model: AccountViewModel = fragment.accountViewModel
                // viewModelScope uses Dispatchers.Main.immediate, so when called from the UI
                // thread this coroutine runs up to its first suspension before the fetch below is
                // launched.
                model.viewModelScope.launch { channelSendTrueAction(model) }
                val model1: AccountViewModel = fragment.accountViewModel
                // userId and the token are read once from the current StateFlow values, so a later
                // change does not reach the fetch already running.
                val userId = fragment.coreViewModel.userId.asStateFlow().value
                val token = "Bearer ${fragment.coreViewModel.accessToken.asStateFlow().value}"
                val callback = MyBuyPostsStateListener(fragment, 2)
                // The fetcher gets the view model, user, bearer token, a null argument and
                // MyBuyPostsStateListener kind 2, and is invoked with the launched coroutine's
                // scope.
                model1.viewModelScope.launch { UserBuyListFetcher(model1, userId, token, null, callback)(this) }
                // isRefreshed turns true as soon as the fetch is launched, not when it finishes.
                fragment.isRefreshed = true
            }

            2 -> {
                val fragment = target as MyFavoriteFragment
                // No coroutine is launched here: the refreshing flag is raised and loadFavorites
                // is called directly on the UI thread.
                fragment.viewModel.setRefreshing(true)
                Log.d("MyFavouriteFragment", "SwipedRefresh!")
                fragment.loadFavorites()
            }

            3 -> {
                val fragment = target as MySellPostsFragment
                val model: AccountViewModel = fragment.accountViewModel
                // The sell list's refreshing flag goes on cancelEvents, as its collector's false does.
                model.viewModelScope.launch { model.cancelEvents.send(true) }
                val model1: AccountViewModel = fragment.accountViewModel
                val userId = fragment.coreViewModel.userId.asStateFlow().value
                val token = "Bearer ${fragment.coreViewModel.accessToken.asStateFlow().value}"
                // Same order as kind 1, using the sell fetcher and MySellPostsStateHandler kind 2.
                val callback = MySellPostsStateHandler(fragment, 2)
                model1.viewModelScope.launch { UserSellListFetcher(model1, userId, token, null, callback)(this) }
                fragment.isRefreshed = true
            }

            4 -> {
                // The Home feed page (directions/PostListFragment) passes itself.
                val fragment = target as PostListFragment
                val model: MainViewModel = fragment.viewModel
                // sendFlag and collectPosts run as two sibling coroutines; collectPosts receives
                // the second coroutine's scope, so its work is cancelled along with the view
                // model's scope.
                model.viewModelScope.launch { model.sendFlag() }
                val model1: MainViewModel = fragment.viewModel
                model1.viewModelScope.launch { model1.collectPosts(this) }
            }

            5 -> {
                val fragment = target as SellPostListFragment
                val model: SellViewModel = fragment.sellViewModel
                model.viewModelScope.launch { model.errorChannel.send(true) }
                // Refresh rebuilds the sell query with every field null except the "time" sort
                // key.
                fragment.sellViewModel.filterSellPosts(SellPostListFilterBody(null, null, null, null, null, "time"))
                // Requires a live view: binding!! throws NullPointerException when the binding is
                // null.
                val binding = fragment.binding!!
                val string = fragment.getString(2131952001)
                binding.messageView.text = string
                fragment.mainViewModel.updateSellForm(FieldOne)
            }

            else -> {
                // Reached by every kind not matched above, so the target must be a BuyPostFragment
                // or this cast throws ClassCastException.
                val fragment = target as BuyPostListFragment
                val model: BuyViewModel = fragment.buyViewModel
                model.viewModelScope.launch { model.closeEvents.send(true) }
                // Unlike kind 5, the form-state update here runs before filtering and before the
                // message is set.
                fragment.mainViewModel.updateToggle(ToggleOn)
                // The buy filter body carries one null field and the "time" sort key.
                fragment.buyViewModel.filterBuyPosts(BuyPostListFilterBody(null, "time"))
                val binding = fragment.binding!!
                val string = fragment.getString(2131951999)
                binding.messageView.text = string
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // A failed fetch only logs; no dialog is shown and AboutAppLoader is not started.
            0 -> if (task.isSuccessful) {
                // Offers an update when remote config names a different latest version
                val fragment = target as AboutAppFragment
                val remoteConfig: FirebaseRemoteConfig = fragment.remoteConfig
                val latestVersion = remoteConfig.getString("latest_version")
                val context: Context? = fragment.context
                // If the context, the package info or its versionName is null, the callback ends
                // silently and neither the dialog nor the loader runs.
                if (context != null) {
                    val appVersion = getAppVersion(context)
                    if (appVersion != null) {
                        val currentVersion = appVersion.versionName
                        if (currentVersion != null) {
                            // This is plain string inequality, not version ordering. With
                            // installed "2.0", a latest of "2.1" or "1.9" shows the dialog, while
                            // "2.0" or an empty value starts AboutAppLoader.
                            if (latestVersion.length > 0 && latestVersion != currentVersion) {
                                // The context is read a second time; a null here shows nothing,
                                // and because this is the mismatch branch the loader is not
                                // started either.
                                val dialogContext: Context? = fragment.context
                                if (dialogContext != null) {
                                    // Only OK gets a listener (DialogClickDispatcher kind 4, which exists
                                    // nowhere: it opens the store page, as the screen's rate does);
                                    // Cancel has none.
                                    val listener = DialogInterface.OnClickListener { _, _ -> fragment.openPlayStore() }
                                    // A theme override of 0 keeps the dialog theme taken from the
                                    // context.
                                    val builder = MaterialAlertDialogBuilder(dialogContext, 0)
                                        .setTitle(dialogContext.getText(2131952021))
                                        .setMessage(dialogContext.getText(2131951779))
                                        .setPositiveButton("OK", listener)
                                        .setNegativeButton("Cancel", null)
                                    val dialog: Dialog = builder.create()
                                    dialog.show()
                                    // The background is applied to the created dialog's window; a
                                    // null window keeps the default background.
                                    val window: Window? = dialog.window
                                    if (window != null) {
                                        window.setBackgroundDrawableResource(2131165328)
                                    }
                                }
                            } else {
                                // The loader runs on Dispatchers.IO in a fresh scope with no
                                // parent job, so cancelling the fragment or a view model does not
                                // stop it.
                                CoroutineScope(Dispatchers.IO).launch(block = AboutAppLoader(fragment))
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
                    // task.result must be a String or the cast throws ClassCastException; a failed
                    // task leaves deviceToken unchanged.
                    fragment.deviceToken = task.result as String
                }
            }

            // The library kinds are in CallbackDispatcherLibrary.kt (README).
            else -> TODO("kind $kind is a library callback, kept in CallbackDispatcherLibrary.kt")
        }
    }
}
