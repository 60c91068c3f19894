// EditTextWatcher's library kinds and members (R8-merged callbacks of the libraries the app uses), kept here
// verbatim, in their original order, out of the build: no app code creates them, and they call
// R8-renamed members the real libraries lack. The app's kinds are in EditTextWatcher.kt.
import android.text.TextUtils
    // ...
import android.view.View
    // ...
import androidx.appcompat.widget.SearchView
    // ...
import com.google.android.material.textfield.TextInputLayout

    private val target: Any,
    private val kind: Int
    // ...
     * Kinds 0 to 6 cast target to a fixed type, so a mismatched kind and target throws
     * ClassCastException. Other kinds do nothing after a change.
    // ...
                    NameUpdateAction(event, model)(this)
    // ...
                    PasswordOrDeleteAction(event, model)(this)
    // ...
            6 -> {
                val target = target as TextInputLayout
                target.u(!target.A0, false)
                // u runs on every edit. n and v run only when their flags are set.
                if (target.l) {
                    target.n(editable)
    // ...
                if (target.t) {
                    target.v(editable)

     * No kind reacts before a change. Only afterTextChanged and onTextChanged do work.
    // ...
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> {}
            5 -> {}
            6 -> {}

        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> {}
            5 -> {}
            6 -> {}
            else -> {
                val target = target as SearchView
                target.W = target.q.getText()
                val hasText = !TextUtils.isEmpty(target.W)
                target.x(hasText)
                // x is shown only when V is set, O is not, and there is no text. In that case v is
                // hidden first.
                val visibility = if (target.V && !target.O && !hasText) {
                    target.v.setVisibility(View.GONE)
                    View.VISIBLE
                } else {
                    View.GONE
                }
                target.x.setVisibility(visibility)
                target.t()
                target.w()
                text.toString()
            }
        }
    }
}
