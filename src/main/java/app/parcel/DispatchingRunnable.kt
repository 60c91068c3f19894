/*
 * Runs one of several deferred tasks from a single Runnable type: kind picks the task, and first
 * and second hold its two captured values. Tasks include applying a finished list diff, reposting
 * until item recover animations end, marking the first draw, stopping an activity by reflection,
 * unregistering network listeners, delivering a future's result and running a command under a
 * thread policy. Values are cast only when the task runs, so a wrong pairing of kind and values
 * throws ClassCastException then, not at construction. toString adds detail only for kind 11.
 */
package app.parcel

import android.app.Application
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Log
import android.view.ViewTreeObserver
import callbacks.ValueConsumer
import chip.ChipDelegate
import connectivity.ConnectivityMonitor
import connectivity.ConnectivityReceiver
import executors.StrictThreadFactory
import fonts.TypefaceListener
import futures.ListenableTask
import futures.ResultCallback
import futureutil.FutureResults
import helpers.DrawWatcher
import helpers.NetworkStateCallback
import holders.ValueHolder
import objects.ObjectHelpers
import recreate.ActivityRecreator
import recreate.LifecycleCheckCallbacks
import threading.ThreadChecks
import tracing.FrameTracker
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

class DispatchingRunnable(val kind: Int,
                          val first: Any?,
                          val second: Any?) : Runnable {
  /**
   * The kind argument plays no part here: this always builds kind 1, with the helper as first and
   * the animation as second.
   */
  constructor(second: ItemTouchHelper, third: RecoverAnimation, kind: Int) : this(1, second, third)

  /**
   * The third argument becomes first and the leading argument becomes second.
   */
  constructor(second: Any?, kind: Int, third: Any?, value: Boolean) : this(kind, third, second)

  override fun run() {
    when (kind) {
      0 -> {
        val captured = first as BuyDetailLoader
        val differ = captured.differ as ListDiffer
        // The diff is applied only if no newer request has started. A generation that differs from
        // requestId means this result is stale and is dropped.
        if (differ.generation == captured.requestId) {
        differ.list = captured.items
        // The read-only list is a view over the same items list, so later changes to items show
        // through it.
        differ.readOnlyList = Collections.unmodifiableList(captured.items)
        val updateCallback = differ.updateCallback
        val diffResult = second as NavArgsBuilder2
        diffResult.bind(updateCallback)
        differ.dispatchListChanged(captured.onLoaded as Runnable)
          }
        return
      }

      1 -> {
        val captured = first as ItemTouchHelper
        val recoverAnimation = second as RecoverAnimation
        val recyclerView = captured.recyclerView
        // Nothing happens unless the recycler exists, its s flag is set, the animation was not
        // canceled and the holder still has an adapter position.
        if (recyclerView != null && recyclerView.s && !recoverAnimation.canceled) {
        if (recoverAnimation.viewHolder.getAdapterPosition() != -1) {
        val animation = recyclerView.itemAnimator
        // While an item animator is running, the runnable reposts itself to check again. Otherwise
        // it stops only when no recover animation is pending. For example, with two animations
        // where one has not ended, pending becomes true and it posts itself again.
        if (animation == null || !animation.isRunning()) {
        val animations = captured.recoverAnimations
        val count = animations.size
        var pending = false
        for (index in 0 until count) {
        if (!(animations.get(index) as RecoverAnimation).ended) {
        pending = true
        break
        }
        }
        // Every recover animation has ended, so there is nothing left to wait for.
        if (!pending) return
          }
        recyclerView.post(this)
        }
          }
        return
      }

      2 -> {
        val tracker = FrameTracker.getInstance()
        ThreadChecks.assertMainThread()
        tracker.firstFrameDrawn.set(true)
        val watcher = first as DrawWatcher
        watcher.state.drawn = true
        watcher.view.viewTreeObserver.removeOnDrawListener(second as ViewTreeObserver.OnDrawListener)
        watcher.state.listeners.clear()
        return
      }

      3 -> {
        // The finally block makes onComplete run even when the first runnable throws. The
        // exception still propagates afterward.
        val fallback = second as io.reactivex.rxjava3.core.c_2
        try {
        (first as Runnable).run()
        } finally {
        fallback.onComplete()
        }
        return
      }

      4 -> {
        (second as LifecycleCheckCallbacks).currentActivity = first
        return
      }

      5 -> {
        (second as Application).unregisterActivityLifecycleCallbacks(first as LifecycleCheckCallbacks)
        return
      }

      6 -> {
        val arg0 = first
        val activity = second
        try {
        val method = ActivityRecreator.performStopWithReason
        if (method != null) {
        // The overload that takes a reason string is used when its lookup found a method.
        // Otherwise the three-argument performStop is used.
        method.invoke(activity, arg0, false, "AppCompat recreation")
          } else {
        ActivityRecreator.performStop.invoke(activity, arg0, false)
          }
        } catch (runtimeException: RuntimeException) {
        // Only a plain RuntimeException, not a subclass, whose message starts with "Unable to
        // stop" is rethrown. Other RuntimeExceptions end here without logging, and only
        // non-runtime throwables reach the log below.
        if (runtimeException.javaClass == RuntimeException::class.java && runtimeException.message != null && runtimeException.message!!.startsWith(
         "Unable to stop"
        )) {
        throw runtimeException
          }
        } catch (throwable: Throwable) {
        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable)
          }
        return
      }

      7 -> {
      // With no listener set, the typeface is not delivered.
      val listener = (second as ChipDelegate).fontListener as TypefaceListener?

      if (listener != null) {
        listener.onTypefaceLoaded(first as Typeface)
      }

      return
    }

      8 -> {
        val consumer = second as ValueConsumer<Any?>
        consumer.accept(first)
        return
      }

      9 -> {
        val captured = first as ConnectivityMonitor
        val networkCallback = second as NetworkStateCallback
        captured.connectivityManager.unregisterNetworkCallback(networkCallback)
        return
      }

      10 -> {
        (first as ConnectivityMonitor).context.unregisterReceiver(second as ConnectivityReceiver)
        return
      }

      11 -> {
        val callback = first as ResultCallback<Any?>
        val future = second as Future<*>
        // An ExecutionException passes its cause to onFailure, while runtime exceptions and Errors
        // are passed as-is. Each failure path returns early, so exactly one of onFailure or
        // onSuccess runs.
        val value = try {
        FutureResults.getDone(future as ListenableTask<*>)
          } catch (e: ExecutionException) {
        callback.onFailure(e.cause)
        return
          } catch (e: RuntimeException) {
        callback.onFailure(e)
        return
          } catch (e: Error) {
        callback.onFailure(e)
        return
          }
        callback.onSuccess(value)
        return
      }

      else -> {
        val captured = first as StrictThreadFactory
        // The policy is set on the thread running this, before the command. With strictNetwork,
        // any network access on that thread ends the process.
        if (captured.strictNetwork) {
        StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build())
          }
        try {
        val command = second as Runnable
        command.run()
        } catch (t: Throwable) {
        // Any throwable from the command goes to errorHandler instead of escaping run.
        captured.errorHandler.handle(t)
        }
        return
      }
    }
  }

  override fun toString(): String {
    when (kind) {
      11 -> {
        val helper = ObjectHelpers.toStringHelper(this)
        // The new holder is linked after the current tail and becomes the new tail, so the
        // callback appears as an entry in the helper's output.
        val holder = ValueHolder(20)
        (helper.tail as ValueHolder).next = holder
        helper.tail = holder
        holder.value = first as ResultCallback<*>
        return helper.toString()
      }

      else -> return super.toString()
    }
  }
}
