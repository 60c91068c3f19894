/*
 * An Activity base that owns a LifecycleRegistry and sends key events through KeyEventDispatcher
 * before normal dispatch. onCreate attaches ReportFragment for lifecycle reporting, and
 * onSaveInstanceState moves the registry to CREATED.
 */
package base

import androidx.core.view.KeyEventDispatcher as a_2
import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.ReportFragment as S_2
import androidx.lifecycle.ReportFragment as X_2
import androidx.lifecycle.Lifecycle.State as m_2
import androidx.lifecycle.LifecycleOwner as u_2
import androidx.lifecycle.LifecycleRegistry as w_2

abstract class BaseActivity : Activity(), u_2, a_2.Component {

    /**
     * The registry is created with this activity as its owner and is exposed as a field for Java
     * callers.
     */
    @JvmField
    val lifecycleRegistry = w_2(this)

    override fun dispatchKeyEvent(
        event: KeyEvent
    ): Boolean {
        val decorView = window.decorView
        // If dispatchBeforeHierarchy handles the event for the decor view, dispatch stops here.
        // Otherwise dispatchKeyEvent gets it with this activity.
        return if (a_2.dispatchBeforeHierarchy(decorView, event)) {
            true
        } else {
            a_2.dispatchKeyEvent(this, decorView, this, event)
        }
    }

    /**
     * Shortcut events get the same pre-hierarchy check, but then fall back to Activity's own
     * handling instead of going through KeyEventDispatcher.
     */
    final override fun dispatchKeyShortcutEvent(
        event: KeyEvent
    ): Boolean {
        val decorView = window.decorView
        return if (a_2.dispatchBeforeHierarchy(decorView, event)) {
            true
        } else {
            super.dispatchKeyShortcutEvent(event)
        }
    }

    /**
     * This is the KeyEventDispatcher.Component hook. It calls Activity.dispatchKeyEvent directly
     * and skips the override above, so the dispatcher can reach the default path without looping
     * back into itself.
     */
    final override fun superDispatchKeyEvent(
        event: KeyEvent
    ): Boolean {
        return super.dispatchKeyEvent(
            event
        )
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(
            savedInstanceState
        )
        S_2.Companion
        // injectIfNeededIn attaches ReportFragment to this activity so it reports the activity's
        // lifecycle events.
        X_2.injectIfNeededIn(this)
    }

    override fun onSaveInstanceState(
        outState: Bundle
    ) {
        // The registry is set to CREATED before the superclass saves state, so observers see the
        // activity as no longer started from this point.
        lifecycleRegistry.currentState = (
            m_2.CREATED
        )
        super.onSaveInstanceState(
            outState
        )
    }

}
