/*
 * Handles check changes for two screens, chosen by kind. Kind 1 is the register screen's terms
 * box, and any other kind is the sell-post screen's promotion switch. The register branch ties the
 * register button's enabled state to the box and sends the terms value as "on" or "off". The
 * promotion branch fills date and time hints from the current date-time text, shows or hides the
 * promotion section, and reports the choice to the sell view model.
 */
package app.forms

import android.view.View
import android.widget.CompoundButton
import com.peltebex.imyanmarmarket.auth.presentation.fragments.RegisterFragment
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import app.events.PromotionChanged
import app.auth.events.AgreeTermsAndCondition as AgreeTermsAndConditionChanged
import app.ui.binding.FormScreenBinding

/** The form's promotion time hints and section, under the names this listener uses. */
private val FormScreenBinding.tvPromotionStartTime get() = emailLabel
private val FormScreenBinding.tvPromotionEndTime get() = cityLabel
private val FormScreenBinding.clPromotionForm get() = optionsLayout

/**
 * Short local name for the fragment's date-time text; every hint below calls it again rather than
 * reusing one result.
 */
private fun CreateSellPostFragment.currentDateTimeText() = getCurrentDateTimeString()

class CheckedChangeListener(
    val owner: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, z: Boolean) {
        when (kind) {
            // kind 0 (a Chip inside a ChipGroup) is Material's own: CheckedChangeListenerLibrary.kt
            1 -> {
                val b = owner as RegisterFragment
                val g1 = b.binding!!
                // Unchecking disables the register button at once, so registration can only start
                // while the box is checked.
                g1.registerButton.isEnabled = z
                // These strings match what RegisterStateCollector compares against: only "on" lets
                // a successful registration navigate.
                b.authViewModel.launchTokenAction(
                    if (z) AgreeTermsAndConditionChanged("on")
                    else AgreeTermsAndConditionChanged("off")
                )
            }
            else -> {
                // Any kind other than 1 lands here, so the owner must be a CreateSellPostFragment
                // or the cast throws.
                val b = owner as CreateSellPostFragment
                // Hints are taken from the space-separated parts of the current date/time text
                val g1 = b.binding!!
                // Part 0 of the split text goes to both date hints, and parts 1 and 2, joined by a
                // space, go to both time hints. For text "a b c", the date hints get "a" and the
                // time hints get "b c".
                g1.addressLabel.hint =
                    b.currentDateTimeText().split(" ")[0]
                val g2 = b.binding!!
                g2.tvPromotionStartTime.hint =
                    b.currentDateTimeText().split(" ")[1] + " " +
                        b.currentDateTimeText().split(" ")[2]
                val g3 = b.binding!!
                g3.nameLabel.hint =
                    b.currentDateTimeText().split(" ")[0]
                val g4 = b.binding!!
                g4.tvPromotionEndTime.hint =
                    b.currentDateTimeText().split(" ")[1] + " " +
                        b.currentDateTimeText().split(" ")[2]
                // PromotionChanged("on") is sent only when checked; unchecking sends just
                // "off".
                if (z) b.sellViewModel.uploadSellImage(PromotionChanged("on"))
                if (z) {
                    val g5 = b.binding!!
                    val e: View = g5.clPromotionForm
                    e.visibility = View.VISIBLE
                    val g6 = b.binding!!
                    val text = g6.addressLabel.text
                    // A non-blank addressLabel hides the start-time label. A null or blank one
                    // leaves the label as it was, since nothing here makes it visible again.
                    if (text != null && !text.isBlank()) {
                        val g7 = b.binding!!
                        val view: View = g7.tvPromotionStartTime
                        view.visibility = View.GONE
                    }
                    val g7 = b.binding!!
                    val text1 = g7.nameLabel.text
                    // Same rule for nameLabel and the end-time label.
                    if (text1 != null && !text1.isBlank()) {
                        val g8 = b.binding!!
                        val view: View = g8.tvPromotionEndTime
                        view.visibility = View.GONE
                    }
                } else {
                    // Unchecking hides the whole promotion section and reports "off"; the hints
                    // set above stay in place.
                    val g5 = b.binding!!
                    val e: View = g5.clPromotionForm
                    e.visibility = View.GONE
                    b.sellViewModel.uploadSellImage(PromotionChanged("off"))
                }
            }
        }
    }
}
