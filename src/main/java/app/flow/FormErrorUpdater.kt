/*
 * Copies the validation errors in a CreateSellPostFormState onto the sell-post form's views. Each
 * field has a layout and a backing view: the layout's error text is switched on or off, and the
 * backing view's background swaps between the normal and error edit-text drawables. Most checks
 * read only the state's error strings. The country, state, address and name checks also read the
 * views' current text, and an empty view there overrides the state. The class keeps no state of
 * its own, so each call rewrites every field it covers and must run where the fragment's binding
 * views may be touched.
 */
package app.flow

import androidx.core.view.isVisible
import app.form.CreateSellPostFormState
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

class FormErrorUpdater(private val fragment: CreateSellPostFragment) {
    /**
     * This is a suspend operator so a collector can call it as updater(state). Nothing inside it
     * suspends.
     */
    suspend operator fun invoke(formState: CreateSellPostFormState) {
        fragment.binding.apply {
            // A null or empty titleError counts as valid. The message goes on phoneLayout and the
            // background on phoneInput.
            if (formState.titleError.isNullOrEmpty()) {
                phoneLayout.apply {
                    // Turning the error off clears the shown message, so no stale error stays once
                    // the field is fixed.
                    isErrorEnabled = false
                }
                phoneInput.setBackgroundResource(R.drawable.custom_edit_text)
            } else {
                phoneLayout.apply {
                    isErrorEnabled = true
                    error = formState.titleError
                }
                phoneInput.setBackgroundResource(R.drawable.custom_edit_text_error)
            }
            // conditionError drives cityLayout and cityInput in the same way.
            if (formState.conditionError.isNullOrEmpty()) {
                cityLayout.apply {
                    isErrorEnabled = false
                }
                cityInput.setBackgroundResource(R.drawable.custom_edit_text)
            } else {
                cityLayout.apply {
                    isErrorEnabled = true
                    error = formState.conditionError
                }
                cityInput.setBackgroundResource(R.drawable.custom_edit_text_error)
            }

            // categoryError shows on categoryLayout, but the background changes on notesLabel.
            if (formState.categoryError.isNullOrEmpty()) {
                categoryLayout.apply {
                    isErrorEnabled = false
                }
                notesLabel.setBackgroundResource(R.drawable.custom_edit_text)
            } else {
                categoryLayout.apply {
                    isErrorEnabled = true
                    error = formState.categoryError
                }
                notesLabel.setBackgroundResource(R.drawable.custom_edit_text_error)
            }

            // descriptionError drives nameLayout and nameInput.
            if (formState.descriptionError.isNullOrEmpty()) {
                nameLayout.apply {
                    isErrorEnabled = false
                }
                nameInput.setBackgroundResource(R.drawable.custom_edit_text)
            } else {
                nameLayout.apply {
                    isErrorEnabled = true
                    error = formState.descriptionError
                }
                nameInput.setBackgroundResource(R.drawable.custom_edit_text_error)
            }

            // priceError drives zipLayout and zipInput.
            if (formState.priceError.isNullOrEmpty()) {
                zipLayout.apply {
                    isErrorEnabled = false
                }
                zipInput.setBackgroundResource(R.drawable.custom_edit_text)
            } else {
                zipLayout.apply {
                    isErrorEnabled = true
                    error = formState.priceError
                }
                zipInput.setBackgroundResource(R.drawable.custom_edit_text_error)
            }

            // phoneError drives emailLayout and emailInput.
            if (formState.phoneError.isNullOrEmpty()) {
                emailLayout.apply {
                    isErrorEnabled = false
                }
                emailInput.setBackgroundResource(R.drawable.custom_edit_text)
            } else {
                emailLayout.apply {
                    isErrorEnabled = true
                    error = formState.phoneError
                }
                emailInput.setBackgroundResource(R.drawable.custom_edit_text_error)
            }


            // locationError shows on locationLayout, while the background changes on notesInput.
            if (formState.locationError.isNullOrEmpty()) {
                locationLayout.apply {
                    isErrorEnabled = false
                }
                notesInput.setBackgroundResource(R.drawable.custom_edit_text)

            } else {
                locationLayout.apply {
                    isErrorEnabled = true
                    error = formState.locationError
                }
                notesInput.setBackgroundResource(R.drawable.custom_edit_text_error)
            }

            // Empty countryInput text always shows the username_error string, whatever
            // promotionNameError holds. For example, empty text with a null promotionNameError
            // still shows an error. Only non-empty text lets the state's error decide.
            if (countryInput.text.isNullOrEmpty()) {
                countryLayout.apply {
                    isErrorEnabled = true
                    error = fragment.getString(R.string.username_error)
                }
                countryInput.setBackgroundResource(R.drawable.custom_edit_text_error)
            } else {
                if (formState.promotionNameError.isNullOrEmpty()) {
                    countryLayout.apply {
                        isErrorEnabled = false
                    }
                    countryInput.setBackgroundResource(R.drawable.custom_edit_text)
                } else {
                    countryLayout.apply {
                        isErrorEnabled = true
                        error = formState.promotionNameError
                    }
                    countryInput.setBackgroundResource(R.drawable.custom_edit_text_error)
                }
            }

            // The same rule applies to stateInput: empty text forces the password_error string,
            // and otherwise discountRateError decides.
            if (stateInput.text.isNullOrEmpty()) {
                stateLayout.apply {
                    isErrorEnabled = true
                    error = fragment.getString(R.string.password_error)
                }
                stateInput.setBackgroundResource(R.drawable.custom_edit_text_error)
            } else {
                if (formState.discountRateError.isNullOrEmpty()) {
                    stateLayout.apply {
                        isErrorEnabled = false
                    }
                    stateInput.setBackgroundResource(R.drawable.custom_edit_text)
                } else {
                    stateLayout.apply {
                        isErrorEnabled = true
                        error = formState.discountRateError
                    }
                    stateInput.setBackgroundResource(R.drawable.custom_edit_text_error)
                }
            }

            // This check uses only addressLabel's text and never the state. Non-empty text always
            // hides zipLabel and restores addressLayout's normal background.
            if (addressLabel.text.isEmpty()) {
                zipLabel.apply {
                    // isVisible from core-ktx shows the view, and setting it false makes the view
                    // GONE, so it takes no space.
                    isVisible = true
                    text = fragment.getString(R.string.promotion_start_date_error)
                }
                addressLayout.setBackgroundResource(R.drawable.custom_edit_text_error)
            } else {
                zipLabel.apply {
                    isVisible = false
                }
                addressLayout.setBackgroundResource(R.drawable.custom_edit_text)
            }

            // An empty nameLabel always shows the end-date message on passwordLabel. Once it has
            // text, promotionEndDateError decides whether passwordLabel stays visible with that
            // error.
            if (nameLabel.text.isEmpty()) {
                passwordLabel.apply {
                    isVisible = true
                    text = fragment.getString(R.string.promotion_end_date_error)
                }
                passwordLayout.setBackgroundResource(R.drawable.custom_edit_text_error)
            } else {
                if (formState.promotionEndDateError.isNullOrEmpty()) {
                    passwordLabel.apply {
                        isVisible = false
                    }
                    passwordLayout.setBackgroundResource(R.drawable.custom_edit_text)
                } else {
                    passwordLabel.apply {
                        isVisible = true
                        text = formState.promotionEndDateError
                    }
                    passwordLayout.setBackgroundResource(R.drawable.custom_edit_text_error)
                }
            }
        }
    }
}
