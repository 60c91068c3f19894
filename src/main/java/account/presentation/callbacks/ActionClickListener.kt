/*
 * Adapts a plain lambda into a dialog button listener: onClick runs the action once and drops its
 * result, without reading the dialog or which button was pressed.
 */
package account.presentation.callbacks

import android.content.DialogInterface

/** Dialog button listener; every [kind] runs the same [action]. */
class ActionClickListener(
    private val action: () -> Any?,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> action.invoke()
            1 -> action.invoke()
            2 -> action.invoke()
            3 -> action.invoke()
            4 -> action.invoke()
            5 -> action.invoke()
            6 -> action.invoke()
            7 -> action.invoke()
            else -> action.invoke()
        }
    }
}
