/*
 * Routes text edits from the create-sell-post form to the fragment's view model, with kind
 * choosing which field the watcher serves. Only afterTextChanged does work: each kind wraps the
 * new text in its own event and passes it to viewModel.uploadSellImage. Kind 3 and the fallback
 * also read and write the binding, so they need a live binding when text changes.
 */
package app.flow

import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import app.events.DescriptionChanged
import app.events.DiscountAmountChangedEvent
import app.events.PhoneChanged
import app.events.PriceChangedEvent
import app.events.PromotionNameChanged
import app.events.SellQuantityEvent
import app.events.TitleChanged
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import java.util.Locale

internal class CreateSellPriceWatcher(
    private val fragment: CreateSellPostFragment,
    private val kind: Int,
) : TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) { else -> {} }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) { else -> {} }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> fragment.viewModel.uploadSellImage(PromotionNameChanged(editable.toString()))
            1 -> fragment.viewModel.uploadSellImage(TitleChanged(editable.toString()))
            2 -> fragment.viewModel.uploadSellImage(DescriptionChanged(editable.toString()))
            3 -> {  // priceWatcher
                val frag = fragment
                try {
                    // A blank field, or one equal to Long.MAX_VALUE, sends no event and posts a
                    // PriceCursorRunnable with mode 0 on zipInput after 100 ms. Digits beyond the
                    // Long range make toLong() throw and land in the catch.
                    if (editable.isNullOrBlank() || editable.toString().toLong() >= Long.MAX_VALUE) {
                        frag.binding!!.zipInput.postDelayed(PriceCursorRunnable(frag, 0), 100)
                    } else {
                        frag.viewModel.uploadSellImage(PriceChangedEvent(editable.toString().toLong()))
                    }
                } catch (e: NumberFormatException) {
                    // Non-numeric text, such as "12a", posts mode 1 instead and shows a short
                    // toast.
                    frag.binding!!.zipInput.postDelayed(PriceCursorRunnable(frag, 1), 100)
                    Toast.makeText(frag.requireContext(), "Price invalid!", Toast.LENGTH_SHORT).show()
                }
            }
            4 -> fragment.viewModel.uploadSellImage(PhoneChanged(editable.toString()))
            else -> { // quantityStringWatcher
                val frag = fragment
                if (editable.isNullOrEmpty()) {
                    frag.binding!!.phoneLabel.text = ""
                } else {
                    // Quantity text is parsed with toInt(). The discounted total is then
                    // recomputed from the price in zipInput and the percent in stateInput.
                    frag.viewModel.uploadSellImage(SellQuantityEvent(editable.toString().toInt()))
                    val price = (frag.binding!!.zipInput.text.toString().toDoubleOrNull() ?: 0.0)
                    val percent = try {
                        frag.binding!!.stateInput.text.toString().toDoubleOrNull() ?: 0.0
                    } catch (e: NumberFormatException) { 0.0 }
                    if (price > 0 && percent in 1.0..100.0) {
                        // For example, price 20000 and percent 10 give 20000 - 10 * 20000 / 100 =
                        // 18000, shown as "18,000 MMK".
                        val discountAmount = price - percent * price / 100
                        // Locale.ENGLISH fixes the grouping separator as a comma whatever the
                        // device locale.
                        val formatted = String.format(Locale.ENGLISH, "%,d MMK", discountAmount.toLong())
                        frag.binding!!.phoneLabel.text = formatted
                        frag.viewModel.uploadSellImage(DiscountAmountChangedEvent(discountAmount.toLong()))
                    } else {
                        // A missing price or a percent outside 1 to 100 clears the label and sends
                        // no discount event.
                        frag.binding!!.phoneLabel.text = ""
                    }
                }
            }
        }
    }
}
