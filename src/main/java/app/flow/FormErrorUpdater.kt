package app.flow

import androidx.core.view.isVisible
import app.form.CreateSellPostFormState
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

class FormErrorUpdater(private val fragment: CreateSellPostFragment) {
    /**
     * Every field is set to either its normal or its error look on each call, so a message from an
     * earlier state goes away once that error clears. A null or empty error string counts as no
     * error.
     */
    suspend operator fun invoke(formState: CreateSellPostFormState) {
        fragment.binding.apply {
            // The error text goes on the layout and the error background on the inner edit text.
            // Both must change together in every branch.
            if (formState.titleError.isNullOrEmpty()) {
                layoutTitle.apply {
                    isErrorEnabled = false
                }
                etTitle.setBackgroundResource(R.drawable.custom_edit_text)
            } else {
                layoutTitle.apply {
                    isErrorEnabled = true
                    error = formState.titleError
                }
                etTitle.setBackgroundResource(R.drawable.custom_edit_text_error)
            }
            if (formState.conditionError.isNullOrEmpty()) {
                layoutCondition.apply {
                    isErrorEnabled = false
                }
                etCondition.setBackgroundResource(R.drawable.custom_edit_text)
            } else {
                layoutCondition.apply {
                    isErrorEnabled = true
                    error = formState.conditionError
                }
                etCondition.setBackgroundResource(R.drawable.custom_edit_text_error)
            }

            if (formState.categoryError.isNullOrEmpty()) {
                layoutCategory.apply {
                    isErrorEnabled = false
                }
                etCategory.setBackgroundResource(R.drawable.custom_edit_text)
            } else {
                layoutCategory.apply {
                    isErrorEnabled = true
                    error = formState.categoryError
                }
                etCategory.setBackgroundResource(R.drawable.custom_edit_text_error)
            }

            if (formState.descriptionError.isNullOrEmpty()) {
                layoutDescription.apply {
                    isErrorEnabled = false
                }
                etDescription.setBackgroundResource(R.drawable.custom_edit_text)
            } else {
                layoutDescription.apply {
                    isErrorEnabled = true
                    error = formState.descriptionError
                }
                etDescription.setBackgroundResource(R.drawable.custom_edit_text_error)
            }

            if (formState.priceError.isNullOrEmpty()) {
                layoutPrice.apply {
                    isErrorEnabled = false
                }
                etProductPriceCreateSellPost.setBackgroundResource(R.drawable.custom_edit_text)
            } else {
                layoutPrice.apply {
                    isErrorEnabled = true
                    error = formState.priceError
                }
                etProductPriceCreateSellPost.setBackgroundResource(R.drawable.custom_edit_text_error)
            }

            if (formState.phoneError.isNullOrEmpty()) {
                layoutPhone.apply {
                    isErrorEnabled = false
                }
                etPhone.setBackgroundResource(R.drawable.custom_edit_text)
            } else {
                layoutPhone.apply {
                    isErrorEnabled = true
                    error = formState.phoneError
                }
                etPhone.setBackgroundResource(R.drawable.custom_edit_text_error)
            }


            if (formState.locationError.isNullOrEmpty()) {
                layoutLocation.apply {
                    isErrorEnabled = false
                }
                etLocation.setBackgroundResource(R.drawable.custom_edit_text)

            } else {
                layoutLocation.apply {
                    isErrorEnabled = true
                    error = formState.locationError
                }
                etLocation.setBackgroundResource(R.drawable.custom_edit_text_error)
            }

            // Username is judged first by the text in the view, not by the state. An empty box
            // shows the fixed username message even when promotionNameError is set.
            // promotionNameError is only shown once some text exists.
            if (etUsername.text.isNullOrEmpty()) {
                layoutUsername.apply {
                    isErrorEnabled = true
                    error = fragment.getString(R.string.username_error)
                }
                etUsername.setBackgroundResource(R.drawable.custom_edit_text_error)
            } else {
                if (formState.promotionNameError.isNullOrEmpty()) {
                    layoutUsername.apply {
                        isErrorEnabled = false
                    }
                    etUsername.setBackgroundResource(R.drawable.custom_edit_text)
                } else {
                    layoutUsername.apply {
                        isErrorEnabled = true
                        error = formState.promotionNameError
                    }
                    etUsername.setBackgroundResource(R.drawable.custom_edit_text_error)
                }
            }

            // Password uses the same order. Empty text wins with the fixed password message;
            // otherwise discountRateError decides.
            if (etPassword.text.isNullOrEmpty()) {
                layoutPassword.apply {
                    isErrorEnabled = true
                    error = fragment.getString(R.string.password_error)
                }
                etPassword.setBackgroundResource(R.drawable.custom_edit_text_error)
            } else {
                if (formState.discountRateError.isNullOrEmpty()) {
                    layoutPassword.apply {
                        isErrorEnabled = false
                    }
                    etPassword.setBackgroundResource(R.drawable.custom_edit_text)
                } else {
                    layoutPassword.apply {
                        isErrorEnabled = true
                        error = formState.discountRateError
                    }
                    etPassword.setBackgroundResource(R.drawable.custom_edit_text_error)
                }
            }

            // The date rows show their message through a separate text view toggled by visibility,
            // and the error background goes on the row layout. The start date only checks for
            // empty text; no state error is read for it.
            if (tvPromotionStartDate.text.isEmpty()) {
                tvPromotionStartDateError.apply {
                    isVisible = true
                    text = fragment.getString(R.string.promotion_start_date_error)
                }
                layoutPromotionStartDate.setBackgroundResource(R.drawable.custom_edit_text_error)
            } else {
                tvPromotionStartDateError.apply {
                    isVisible = false
                }
                layoutPromotionStartDate.setBackgroundResource(R.drawable.custom_edit_text)
            }

            // For the end date, empty text is checked first. After that, promotionEndDateError can
            // still flag a date that has been filled in.
            if (tvPromotionEndDate.text.isEmpty()) {
                tvPromotionEndDateError.apply {
                    isVisible = true
                    text = fragment.getString(R.string.promotion_end_date_error)
                }
                layoutPromotionEndDate.setBackgroundResource(R.drawable.custom_edit_text_error)
            } else {
                if (formState.promotionEndDateError.isNullOrEmpty()) {
                    tvPromotionEndDateError.apply {
                        isVisible = false
                    }
                    layoutPromotionEndDate.setBackgroundResource(R.drawable.custom_edit_text)
                } else {
                    tvPromotionEndDateError.apply {
                        isVisible = true
                        text = formState.promotionEndDateError
                    }
                    layoutPromotionEndDate.setBackgroundResource(R.drawable.custom_edit_text_error)
                }
            }
        }
    }
}
