/*
 * Sets whether the submit button is enabled from the form state. When navArgs.actionName is
 * "CreatePost", every required field must be present. Any other action leaves the button enabled
 * and logs category and condition.
 */
package app.flow

import android.util.Log
import app.form.CreateSellPostFormState
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

class SubmitButtonUpdater(private val fragment: CreateSellPostFragment) {
    suspend operator fun invoke(formState: CreateSellPostFormState) {
        fragment.binding.apply {
            if (fragment.navArgs.actionName == "CreatePost") {
                // Empty strings and the MAX_VALUE entries are treated as missing. For example, a
                // state with all text filled but price equal to Long.MAX_VALUE gives false.
                submitButton.isEnabled = !(formState.title.isEmpty() || formState.condition == Int.MAX_VALUE || formState.category == Int.MAX_VALUE || formState.description.isEmpty() || formState.price == Long.MAX_VALUE || formState.phone.isEmpty() || formState.location.isEmpty())
            } else {
                submitButton.isEnabled = true
                Log.d("LogData", "CreateSellPostFragment: category = ${formState.category} , condition = ${formState.condition}")
            }
        }
    }
}
