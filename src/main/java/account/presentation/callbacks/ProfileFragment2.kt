/*
 * Shows a user's contact and social details as rows in a fragment, for the user id passed in its
 * arguments. onCreate reads the id and onCreateView inflates the binding. onViewCreated then asks
 * AccountViewModel to load data, picks which state flow to render by comparing that id with
 * CoreViewModel's current user id, and attaches SocialLinkClickListener to six of the rows.
 * renderProfile sets the no-information message from the flow's current value, then binds each row
 * from the states handed to its collect callback. The binding exists only between onCreateView and
 * onDestroyView, so everything that touches it must run in that window.
 */
package account.presentation.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ProfileInfoBinding
import kotlinx.coroutines.flow.StateFlow
import app.formstate.ProfileState
import app.flow2.FlowExtensions

@AndroidEntryPoint
class ProfileFragment2 : Fragment() {
    private var _binding: ProfileInfoBinding? = null

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    val binding: ProfileInfoBinding
        get() = _binding!!

    private val coreViewModel: CoreViewModel by activityViewModels()

    private val accountViewModel: AccountViewModel by activityViewModels()

    private var userId: Int = 0

    /**
     * A non-null value shows the row and its icon and hides the no-information text; null hides
     * both. An empty string is not null, so it still shows the row, with blank text.
     */
    private fun bindInfoRow(
        value: String?,
        rowView: View,
        textPrimary: AppCompatTextView,
        ivPrimary: AppCompatImageView
    ) {
        if (value != null) {
            rowView.isVisible = true
            ivPrimary.isVisible = true
            textPrimary.text = value
            binding.tvNoInformation.isGone = true
        } else {
            rowView.isGone = true
            ivPrimary.isGone = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when there are no arguments or the USER_ID key is absent.
        userId = arguments?.getInt(USER_ID) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter, and
        // the container is not passed.
        _binding = ProfileInfoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops it from outliving the destroyed view; the getter throws
        // from now on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for every user id, whichever flow is chosen below.
        accountViewModel.loadOwnProfile(userId)

        val itemCount = coreViewModel.userId.value
        // Example: argument 7 and core user id 7 loads profile 7 and renders profileState. A
        // missing argument (0) with core user id 5 renders registerState instead.
        val stateFlow = if (userId == itemCount) {
            accountViewModel.loadProfile(itemCount)
            accountViewModel.profileState
        } else {
            accountViewModel.registerState
        }

        renderProfile(stateFlow)

        with(binding) {
            // The second argument is the row's index, 0 for phone through 5 for web; the address
            // row gets no listener.
            tvPhoneNumberProfileInformation.setOnClickListener(SocialLinkClickListener(this@ProfileFragment2, 0))

            tvFacebookProfileInformation.setOnClickListener(SocialLinkClickListener(this@ProfileFragment2, 1))

            tvTiktokProfileInformation.setOnClickListener(SocialLinkClickListener(this@ProfileFragment2, 2))

            tvTelegramProfileInformation.setOnClickListener(SocialLinkClickListener(this@ProfileFragment2, 3))

            tvViberProfileInformation.setOnClickListener(SocialLinkClickListener(this@ProfileFragment2, 4))

            tvWebProfileInformation.setOnClickListener(SocialLinkClickListener(this@ProfileFragment2, 5))
        }
    }

    private fun renderProfile(
        stateFlow: StateFlow<ProfileState>
    ) {
        // This reads only the value current at this moment, so the message below reflects that
        // snapshot, not later emissions.
        val state = stateFlow.value
        val profile = state.profile
        val phone = profile?.phone
        val address = profile?.address
        val facebook = profile?.facebook
        val tiktok = profile?.tiktok
        val telegram = profile?.telegram
        val viber = profile?.viber
        val web = profile?.website
        // True when the profile is null or all seven fields are null or empty.
        val hasError = phone.isNullOrEmpty() && address.isNullOrEmpty() &&
                facebook.isNullOrEmpty() && tiktok.isNullOrEmpty() &&
                telegram.isNullOrEmpty() && viber.isNullOrEmpty() &&
                web.isNullOrEmpty()
        // Later, any non-null value passed to bindInfoRow hides this message again.
        binding.tvNoInformation.isGone = !hasError

        FlowExtensions.collectFlow(this, stateFlow) { s ->
            // Rows are only bound once loading has finished without an error
            when {
                // Loading and error states leave the rows as they were last bound.
                s.isLoading -> {}

                s.isError -> {}

                else -> {
                    val p = s.profile
                    with(binding) {
                        bindInfoRow(
                            p?.phone,
                            llPhoneNumberProfileInformation,
                            tvPhoneNumberProfileInformation,
                            ivPhoneNumberProfileInformation
                        )

                        bindInfoRow(
                            p?.address,
                            llAddressProfileInformation,
                            tvAddressProfileInformation,
                            ivAddressProfileInformation
                        )

                        bindInfoRow(
                            p?.facebook,
                            llFacebookProfileInformation,
                            tvFacebookProfileInformation,
                            ivFacebookProfileInformation
                        )

                        bindInfoRow(
                            p?.tiktok,
                            llTiktokProfileInformation,
                            tvTiktokProfileInformation,
                            ivTiktokProfileInformation
                        )

                        bindInfoRow(
                            p?.telegram,
                            llTelegramProfileInformation,
                            tvTelegramProfileInformation,
                            ivTelegramProfileInformation
                        )

                        bindInfoRow(
                            p?.viber,
                            llViberProfileInformation,
                            tvViberProfileInformation,
                            ivViberProfileInformation
                        )

                        bindInfoRow(
                            p?.website,
                            llWebProfileInformation,
                            tvWebProfileInformation,
                            ivWebProfileInformation
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Key read from the fragment's arguments in onCreate.
         */
        private const val USER_ID = "USER_ID"
    }
}
