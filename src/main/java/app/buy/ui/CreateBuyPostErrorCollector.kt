package app.buy.ui

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import states.PostFormState

class CreateBuyPostErrorCollector(private val fragment: CreateBuyPostFragment) : suspend (PostFormState) -> Unit {


    override suspend fun invoke(state: PostFormState) {
        state.error.let { error ->
            fragment.binding!!.apply {
                // A null or empty error both count as valid: the error display is switched off and
                // the normal background restored. A non-empty error shows the message with a red
                // stroke.
                if (error?.isNotEmpty() == true) {
                    tilDescription.apply {
                        isErrorEnabled = true
                        this.error = state.error
                    }
                    etDescription.setBackgroundResource(R.drawable.rounded_red_stroke_edt)
                } else {
                    tilDescription.isErrorEnabled = false
                    etDescription.setBackgroundResource(R.drawable.edittext_rounded_bg_less_white)
                }
            }
        }
    }

}
