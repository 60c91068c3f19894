// ClickDispatcher's library kinds (Material's text field end icons, date picker and snackbar
// callbacks, R8-merged), kept here verbatim, out of the build: no app code creates them, and the
// target types they cast to exist nowhere. The app's kinds are in ClickDispatcher.kt.
import android.text.method.PasswordTransformationMethod
import com.peltebex.imyanmarmarket.app.datepicker.DatePickerTarget
import com.peltebex.imyanmarmarket.app.snackbar.SnackbarTarget
import com.peltebex.imyanmarmarket.app.textfield.PasswordToggleTarget
import com.peltebex.imyanmarmarket.app.textfield.RefreshTarget
import com.peltebex.imyanmarmarket.app.textfield.SearchClearTarget
            8 -> {
                val holder = target as SearchClearTarget
                val input = holder.searchInput
                // Nothing happens when the search field is absent. The refresh runs only after the
                // text is cleared.
                if (input != null) {
                    input.text?.clear()
                    holder.refresh()
                }
            }
            9 -> {
                val holder = target as RefreshTarget
                holder.onIconClicked()
            }
            10 -> {

                val holder = target as PasswordToggleTarget
                val input = holder.passwordInput
                if (input != null) {
                    // Keep cursor position
                    val selStart = input.selectionEnd

                    input.transformationMethod =
                        if (input.transformationMethod is PasswordTransformationMethod) {
                            null // show password
                        } else {
                            PasswordTransformationMethod.getInstance() // hide password
                        }

                    // Restore cursor at same position
                    if (selStart >= 0) {
                        input.setSelection(selStart)
                    }

                    holder.refresh()
                }
            }

            11 -> {
                val holder = target as DatePickerTarget
                holder.refresh()
                throw NullPointerException()
            }
            else -> {
                // Every type above 11, and any negative type, ends here.
                val holder = target as SnackbarTarget
                holder.dismiss(3)
            }
