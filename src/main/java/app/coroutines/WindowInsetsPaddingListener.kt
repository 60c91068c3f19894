/*
 * Turns window insets into view padding. The top padding comes from the type-7 insets when
 * applyTop is set, the bottom padding comes when applyBottom is set, and each disabled side is set
 * to 0 rather than kept. Left and right padding stay as they were, and the incoming insets are
 * returned without being consumed or changed.
 */
package app.coroutines

import android.os.Build
import android.view.View
import androidx.core.graphics.Insets as InsetValues
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsState

class WindowInsetsPaddingListener(
    val applyTop: Boolean,
    val applyBottom: Boolean,
) : InsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsState): WindowInsetsState {
        val impl = windowInsets
        val systemInsets = impl.getInsets(7)
        val imeInsets = impl.getInsets(8)

        // On API 33 and above the bottom inset is the larger of both bottoms
        val finalBottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val currentBottom = systemInsets.bottom
            val imeBottom = imeInsets.bottom
            // Worked example: a type-7 bottom of 48 with a type-8 bottom of 300 yields 300, and
            // with a type-8 bottom of 0 it stays 48.
            val definitiveBottom = if (currentBottom < imeBottom) imeBottom else currentBottom
            InsetValues.of(systemInsets.left, systemInsets.top, systemInsets.right, definitiveBottom)
        } else {
            systemInsets
        }
        // The top value always equals the type-7 top, since only the bottom is replaced above.
        val topPadding = if (this.applyTop) finalBottom.top else 0
        val bottomPadding = if (this.applyBottom) finalBottom.bottom else 0
        view.setPadding(
            view.paddingLeft,
            topPadding,
            view.paddingRight,
            bottomPadding
        )

        return windowInsets
    }
}
