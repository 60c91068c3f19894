package account.presentation.callbacks

import app.chat.bridge.ChatJsBridge
import app.host.FragmentBridgeHolder
import app.widget.PostRunnable
import app.widget.PostingView

/**
 * Kinds 12 and 28 of [ProfileActionDispatcher], moved here verbatim: what they cast to
 * (app.widget.PostingView, app.host.FragmentBridgeHolder) exists nowhere; each goes back into
 * ProfileActionDispatcher.invoke when it comes in.
 */
internal fun ProfileActionDispatcher.invokePending(): Any? {
        return when (kind) {
            12 -> {
                val post = receiver as PostingView
                // Posting defers the runnable to the view's message queue, so it runs on the main
                // thread after the current pass.
                post.post(PostRunnable(post, 3))
                Unit
            }

            // Throws NullPointerException if the holder has no fragment.
            28 -> ChatJsBridge((receiver as FragmentBridgeHolder).fragment!!.requireContext())
            else -> null
        }
}
