package com.peltebex.imyanmarmarket.app.chat.bridge

import android.content.DialogInterface
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import app.chat.bridge.ChatJsBridge
import com.peltebex.imyanmarmarket.R

/**
 * The buttons of the chat page's load-failure dialog (ActionRunnable kind 15): kind 2 loads the
 * page again, kind 3 leaves the chat screen.
 */
class ChatDialogListener(val bridge: ChatJsBridge, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            2 -> bridge.fragment.requireView().findViewById<WebView>(R.id.web_view).reload()
            else -> NavHostFragment.findNavController(bridge.fragment).popBackStack()
        }
    }
}
