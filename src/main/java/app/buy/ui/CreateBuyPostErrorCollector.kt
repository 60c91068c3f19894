/*
 * Applies the description check from each PostFormState to the create-post form. A non-empty
 * descError is shown on the subTitle layout, and the field gets a red-stroke background.
 */
package app.buy.ui

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import states.PostFormState

class CreateBuyPostErrorCollector(private val fragment: CreateBuyPostFragment) : suspend (PostFormState) -> Unit {


    override suspend fun invoke(state: PostFormState) {
        state.descError.let { error ->
            fragment.binding!!.apply {
                // A null or empty descError counts as valid, so the error is cleared and the
                // normal background is restored.
                if (error?.isNotEmpty() == true) {
                    subTitle.apply {
                        isErrorEnabled = true
                        this.error = state.descError
                    }
                    description.setBackgroundResource(R.drawable.rounded_red_stroke_edt)
                } else {
                    subTitle.isErrorEnabled = false
                    description.setBackgroundResource(R.drawable.edittext_rounded_bg_less_white)
                }
            }
        }
    }

}
