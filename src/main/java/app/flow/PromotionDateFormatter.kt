/*
 * Converts a promotion date from "yyyy-MM-dd HH:mm:ss" into a display form and writes it to the
 * start or end field, picked by the fragment's dateSelectionMode. It then sends the unchanged
 * input string to the view model as a start or end event.
 */
package app.flow

import android.util.Log
import app.model.DateSelectionMode
import app.events.PromotionEndDateChanged
import app.events.PromotionStartDateChanged
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import java.text.SimpleDateFormat
import java.util.Locale

class PromotionDateFormatter(private val fragment: CreateSellPostFragment) {

    suspend fun format(promotionDate: String) {
        Log.d("LogData", "CreateSellPostFragment: promotionDateTimeFormat = $promotionDate")

        // English month abbreviation and 12-hour clock: a 14:30:00 input shows as 02:30 PM, with
        // three spaces between date and time.
        val desiredFormat = SimpleDateFormat("MMM/dd/yyyy   hh:mm a", Locale.ENGLISH)

        val originalFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        // Input that does not match the pattern throws from parse; the catch logs it and leaves
        // the fields and view model untouched.
        try {
            val date = originalFormat.parse(promotionDate)
            val formattedDate = desiredFormat.format(date!!)

            when (fragment.dateSelectionMode) {
                DateSelectionMode.START -> {
                    fragment.binding!!.addressLabel.text = formattedDate
                    fragment.binding!!.zipLabel.hint = ""
                    // The event carries the raw input string, not the formatted text.
                    fragment.sellViewModel.uploadSellImage(PromotionStartDateChanged(promotionDate))
                }

                DateSelectionMode.END -> {
                    fragment.binding!!.nameLabel.text = formattedDate
                    fragment.binding!!.passwordLabel.hint = ""
                    fragment.sellViewModel.uploadSellImage(PromotionEndDateChanged(promotionDate))
                }
            }
        } catch (e: Exception) {
            Log.d("LogData", "Error formatting date: ${e.message}")
        }
    }
}
