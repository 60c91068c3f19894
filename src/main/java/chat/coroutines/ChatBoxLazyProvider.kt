/*
 * Works as a selector-driven lambda for the chat box fragment: it returns an activity or context
 * provider, or opens app settings and returns Unit.
 */
package chat.coroutines

import provider.ChatActivityProvider
import provider.ChatContextProvider
import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatBoxFragment

internal class ChatBoxLazyProvider(
    private val fragment: ChatBoxFragment,
    private val selector: Int,
) : () -> Any {
    /**
     * Any selector other than 0, 1 or 2 falls through to the context provider.
     */
    override fun invoke(): Any = when (selector) {
        0 -> ChatActivityProvider(fragment.requireActivity())
        1 -> {
            fragment.openAppSettings()
            Unit
        }
        2 -> {
            fragment.openAppSettings()
            Unit
        }
        else -> ChatContextProvider(fragment.requireContext())
    }
}
