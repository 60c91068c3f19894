package base

import a.a_2
import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.S_2
import androidx.lifecycle.X_2
import androidx.lifecycle.m_2
import androidx.lifecycle.u_2
import androidx.lifecycle.w_2

/**
 * Keeps its own lifecycle registry and sends key events through a_2 before the default Activity
 * handling.
 */
abstract class BaseActivity : Activity(), u_2, R.k_2 {

    @JvmField
    val lifecycleRegistry = w_2(this)

    override fun dispatchKeyEvent(
        event: KeyEvent
    ): Boolean {
        val decorView = window.decorView
        // If a_2.m handles the event for the decor view, dispatch stops here. Otherwise a_2.n gets
        // it with this activity.
        return if (a_2.m(decorView, event)) {
            true
        } else {
            a_2.n(this, decorView, this, event)
        }
    }

    final override fun dispatchKeyShortcutEvent(
        event: KeyEvent
    ): Boolean {
        val decorView = window.decorView
        return if (a_2.m(decorView, event)) {
            true
        } else {
            super.dispatchKeyShortcutEvent(event)
        }
    }

    /**
     * Exposes the plain Activity key dispatch, so a call from there does not re-enter the
     * dispatchKeyEvent override.
     */
    final override fun k(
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
        S_2.c
        X_2.k(this)
    }

    override fun onSaveInstanceState(
        outState: Bundle
    ) {
        // The registry is marked CREATED before the state is written.
        lifecycleRegistry.g(
            m_2.CREATED
        )
        super.onSaveInstanceState(
            outState
        )
    }

}
