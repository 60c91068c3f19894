/*
 * Runs one of three actions on the buy-detail comment field, picked by an action code. Codes 0 and
 * 1 focus the field, ask the input method to show the keyboard and move the cursor to the end. Any
 * other code empties the field and hides the keyboard. As a Runnable it reads the fragment's
 * binding only when run, so the binding must still exist at that moment.
 */
package app.buy.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment

class BuyDetailCommentFocus(
    private val fragment: BuyDetailFragment,
    private val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                fragment.binding!!.etWriteCommentBuyDetail.apply {
                    this.requestFocus()
                    (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                        this,
                        InputMethodManager.SHOW_IMPLICIT
                    )
                    // The cursor goes after the last character: a 5-character draft gives
                    // selection 5, and an empty or null text gives 0.
                    setSelection(text?.length ?: 0)
                }
            }

            1 -> {
                fragment.binding!!.etWriteCommentBuyDetail.apply {
                    this.requestFocus()
                    (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                        this,
                        InputMethodManager.SHOW_IMPLICIT
                    )
                    requestFocus()
                    setSelection(text?.length ?: 0)
                }
            }

            else -> {
                fragment.binding!!.etWriteCommentBuyDetail.apply {
                    text?.clear()
                    (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        this.windowToken,
                        0
                    )
                }
            }
        }


    }
}
