/*
 * Reacts to profile-update events for the edit-profile screen. An idle event clears the view
 * model's loading and updating flags, then posts ActionRunnable with code 1 to the main thread 150
 * ms later. A FailedOutcome shows its message as a short toast. On the first failure it also
 * starts observing the view model's form state, so each field's layout shows or hides its error
 * text and swaps its input background. formStateObserved is the only state kept between calls, and
 * it stops repeated failures from registering more than one observer.
 */
package account.presentation.callbacks

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.flow2.FlowExtensions
import app.profile.FailedOutcome
import app.profile.ProfileUiEvent
import app.profile.ProfileUiEventIdle
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.EditProfileFragment
import kotlinx.coroutines.flow.asStateFlow

/**
 * Every branch reads the fragment's view model. The failure branch also reaches its binding and
 * requireContext(), which throws if the fragment is not attached.
 */
class EditProfileStateCollector(
    private val fragment: EditProfileFragment,
) {
    // set once the formState observer has been registered
    private var formStateObserved = false

    // handle a profile update event
    suspend operator fun invoke(state: ProfileUiEvent) {
        // Events that are neither idle nor FailedOutcome match neither branch and change nothing.
        if (state == ProfileUiEventIdle) {
            // switch the loading flags off
            fragment.accountViewModel.setLoading(false)
            fragment.accountViewModel.setUpdating(false)
            // Posting to the main looper runs the runnable on the UI thread whatever dispatcher
            // this suspend call is on. The 150 ms delay puts it after the flags above are already
            // cleared.
            Handler(Looper.getMainLooper()).postDelayed(
                ActionRunnable(fragment, 1),
                150L,
            )
        } else if (state is FailedOutcome) {
            // The observer is registered at most once for each collector instance. Later failures
            // rely on the one already collecting, because the flag below is set on every failure.
            if (!formStateObserved) FlowExtensions.observe(fragment, fragment.accountViewModel.formState.asStateFlow()) {
                // monitor name field error message
                if (it.nameError.isNullOrEmpty()) {
                    fragment.binding.nameLayout.isErrorEnabled = false
                    fragment.binding.nameInput.setBackgroundResource(R.drawable.et_bg)
                } else {
                    // A non-empty message, e.g. nameError = "Required", enables the layout's
                    // error, shows that text and switches the input to the error background.
                    fragment.binding.nameLayout.isErrorEnabled = true
                    fragment.binding.nameLayout.error = it.nameError
                    fragment.binding.nameInput.setBackgroundResource(R.drawable.et_err_bg)
                }

                // monitor phone field error message
                if (it.phoneError.isNullOrEmpty()) {
                    fragment.binding.phoneLayout.isErrorEnabled = false
                    fragment.binding.phoneInput.setBackgroundResource(R.drawable.et_bg)
                } else {
                    fragment.binding.phoneLayout.isErrorEnabled = true
                    fragment.binding.phoneLayout.error = it.phoneError
                    fragment.binding.phoneInput.setBackgroundResource(R.drawable.et_err_bg)
                }

                // monitor address field error message
                if (it.addressError.isNullOrEmpty()) {
                    fragment.binding.addressLayout.isErrorEnabled = false
                    fragment.binding.addressInput.setBackgroundResource(R.drawable.et_bg)
                } else {
                    fragment.binding.addressLayout.isErrorEnabled = true
                    fragment.binding.addressLayout.error = it.addressError
                    fragment.binding.addressInput.setBackgroundResource(R.drawable.et_err_bg)
                }

                // update Facebook link error message
                if (it.facebookError.isNullOrEmpty()) {
                    fragment.binding.facebookLayout.isErrorEnabled = false
                    fragment.binding.facebookInput.setBackgroundResource(R.drawable.et_bg)
                } else {
                    fragment.binding.facebookLayout.isErrorEnabled = true
                    fragment.binding.facebookLayout.error = it.facebookError
                    fragment.binding.facebookInput.setBackgroundResource(R.drawable.et_err_bg)
                }

                // update TikTok link error message
                if (it.tiktokError.isNullOrEmpty()) {
                    fragment.binding.tiktokLayout.isErrorEnabled = false
                    fragment.binding.tiktokInput.setBackgroundResource(R.drawable.et_bg)
                } else {
                    fragment.binding.tiktokLayout.isErrorEnabled = true
                    fragment.binding.tiktokLayout.error = it.tiktokError
                    fragment.binding.tiktokInput.setBackgroundResource(R.drawable.et_err_bg)
                }

                // update Telegram field error message
                if (it.telegramError.isNullOrEmpty()) {
                    fragment.binding.telegramLayout.isErrorEnabled = false
                    fragment.binding.telegramInput.setBackgroundResource(R.drawable.et_bg)
                } else {
                    fragment.binding.telegramLayout.isErrorEnabled = true
                    fragment.binding.telegramLayout.error = it.telegramError
                    fragment.binding.telegramInput.setBackgroundResource(R.drawable.et_err_bg)
                }

                // update Viber phone number error
                if (it.viberError.isNullOrEmpty()) {
                    fragment.binding.viberLayout.isErrorEnabled = false
                    fragment.binding.viberInput.setBackgroundResource(R.drawable.et_bg)
                } else {
                    fragment.binding.viberLayout.isErrorEnabled = true
                    fragment.binding.viberLayout.error = it.viberError
                    fragment.binding.viberInput.setBackgroundResource(R.drawable.et_err_bg)
                }

                // update website link error message
                if (it.websiteError.isNullOrEmpty()) {
                    fragment.binding.websiteLayout.isErrorEnabled = false
                    fragment.binding.websiteInput.setBackgroundResource(R.drawable.et_bg)
                } else {
                    fragment.binding.websiteLayout.isErrorEnabled = true
                    fragment.binding.websiteLayout.error = it.websiteError
                    fragment.binding.websiteInput.setBackgroundResource(R.drawable.et_err_bg)
                }
            }
            // Set after the check so a second FailedOutcome skips registration, while the toast
            // below still shows on every failure.
            formStateObserved = true

            // The message comes from the event itself, not from the form state observed above.
            Toast.makeText(
                fragment.requireContext(),
                state.errorMsg,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
