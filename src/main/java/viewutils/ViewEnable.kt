/*
 * An extension call that sets a view's enabled flag in one assignment.
 */
package viewutils

import android.view.View

fun View.enable(enabled: Boolean) {
    isEnabled = enabled
}
