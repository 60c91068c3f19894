/*
 * Shows one image full screen, chosen by the navigation arguments as the user's profile image,
 * cover image or a plain image, and lets the viewer ask to delete it. onCreateView builds the
 * binding kept in b. onViewCreated sets the title, loads the image, starts observing
 * accountViewModel.profileState and collecting its upload and delete channels, and attaches three
 * click listeners. showConfirmDialog opens a dialog whose confirm action calls
 * accountViewModel.deleteImage with the access token from coreViewModel. Both view models are
 * activity-scoped and shared with other screens, and b is only set between onCreateView and
 * onDestroyView, so every b!! must run in that window.
 */
package com.peltebex.imyanmarmarket.account.presentation.fragments

import bindings.CategoryDialogBinding

import app.ui.binding.HeaderBinding

import account.presentation.callbacks.ViewProfileImageFragmentArgs
import account.presentation.callbacks.UnitFunction.Companion as DefaultCallbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import bindings.ViewLookup
import app.profile.ProfileCoverImageDelete
import app.profile.ProfileImageDelete
import account.presentation.callbacks.ImageDeleteEventHandler
import account.presentation.callbacks.ImageDeleteResultHandler
import account.presentation.callbacks.OwnProfileVisibilityUpdater
import account.presentation.callbacks.ProfileImageClickListener
import app.profile.ImageEvent
import text.withPrefix
import kotlinx.coroutines.flow.receiveAsFlow
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel

import app.dialog.DialogHelper

import app.image.ImageLoader
import app.flow2.FlowExtensions

import kotlinx.coroutines.flow.asStateFlow

import app.image.transform.CropTransform

class ViewProfileImageFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated and observeUiState read its
     * first, second and third slots back through casts as the header binding, the card binding and
     * the image view, in the order they are passed at construction.
     */
    var b: CategoryDialogBinding? = null
    /**
     * profileType picks the title, the placeholder, the scale type and which image the dialog
     * deletes; viewImage is the image URL; userType goes to OwnProfileVisibilityUpdater.
     */
    val args: ViewProfileImageFragmentArgs by navArgs()
    /**
     * activityViewModels shares one instance with every fragment of the host activity, so the
     * profile state and event channels used here are the same ones other account screens use.
     */
    val accountViewModel: AccountViewModel by activityViewModels()
    val coreViewModel: CoreViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the layout by hand and fails with the name of the first missing child view
        val root = layoutInflater.inflate(R.layout.fragment_view_profile_image, null, false)
        // Lookups are nested: the header's and the card's children are searched under their own
        // roots, so a child moved out of its parent also fails here.
        val headerRoot: View = ViewLookup.o(root, 2131296337)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131296337))
        val closeButton: AppCompatImageButton = ViewLookup.o(headerRoot, 2131296494)
            ?: throw NullPointerException("Missing required view with ID: " + headerRoot.resources.getResourceName(2131296494))
        val headerTitle: AppCompatTextView = ViewLookup.o(headerRoot, 2131297397)
            ?: throw NullPointerException("Missing required view with ID: " + headerRoot.resources.getResourceName(2131297397))
        val header = HeaderBinding(closeButton, headerTitle)

        val cardRoot: View = ViewLookup.o(root, 2131296467)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131296467))
        val manageImage: LinearLayout = ViewLookup.o(cardRoot, 2131296260)
            ?: throw NullPointerException("Missing required view with ID: " + cardRoot.resources.getResourceName(2131296260))
        val manageButton: ImageButton = ViewLookup.o(cardRoot, 2131296882)
            ?: throw NullPointerException("Missing required view with ID: " + cardRoot.resources.getResourceName(2131296882))
        // This text view must exist, but it is only checked and never kept in a binding.
        if (ViewLookup.o<AppCompatTextView>(cardRoot, 2131297433) == null) {
            throw NullPointerException("Missing required view with ID: " + cardRoot.resources.getResourceName(2131297433))
        }
        // cardRoot is cast to ConstraintLayout, and any other root type throws ClassCastException.
        val card = CategoryDialogBinding(cardRoot as ConstraintLayout, 6, manageImage, manageButton)

        val image: AppCompatImageView = ViewLookup.o(root, 2131296936)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131296936))
        // The inflated root must itself be a ConstraintLayout, or the cast throws.
        val rootLayout = root as ConstraintLayout
        b = CategoryDialogBinding(rootLayout, header, card, image, 4)
        return rootLayout
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Any type other than "profile_img", including "normal_img", gets the cover title.
        val title = if (args.profileType == "profile_img") R.string.header_dp else R.string.header_cover
        (b!!.first as HeaderBinding).titleView.setText(getString(title))

        val binding = b!!
        val url = args.viewImage
        // Example: "profile_img" keeps the layout's scale type and uses the default profile
        // drawable; "normal_img" sets FIT_CENTER with no placeholder; any other value sets
        // CENTER_CROP with the default cover drawable.
        val placeholder = when (args.profileType) {
            "profile_img" -> R.drawable.ic_default_dp
            "normal_img" ->
                {
                    (b!!.third as AppCompatImageView).scaleType = ImageView.ScaleType.FIT_CENTER
                    null
                }
            else ->
            {
                (b!!.third as AppCompatImageView).scaleType = ImageView.ScaleType.CENTER_CROP
                R.drawable.ic_default_cover
            }

        }

        val transform = CropTransform.DEFAULT
        val context = requireContext()
        // A null placeholder from the "normal_img" branch is passed as 0.
        ImageLoader.load(
            binding.third as AppCompatImageView,
            url,
            placeholder ?: 0,
            null,
            transform,
            false,
            context
        )

        coreViewModel.collectUserId()
        // The observers and collectors are tied to viewLifecycleOwner, so they stop with the view
        // and start again if the view is created again.
        observeUiState(args.viewImage)
        // receiveAsFlow hands each channel element to only one collector, so an upload or delete
        // event consumed here is not delivered to another screen collecting the same channel. An
        // element that is not an ImageEvent makes the cast throw.
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.uploadEvents.receiveAsFlow()) { ImageDeleteResultHandler(this, it as ImageEvent) }
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.deleteEvents.receiveAsFlow()) { ImageDeleteEventHandler(this)(it as ImageEvent) }

        // Back (ProfileImageClickListener 0), and the row or button that asks to delete (1, 2).
        (b!!.first as HeaderBinding).closeButton.setOnClickListener(ProfileImageClickListener(this, 0))
        ((b!!.second as CategoryDialogBinding).second as LinearLayout).setOnClickListener(ProfileImageClickListener(this, 1))
        ((b!!.second as CategoryDialogBinding).third as ImageButton).setOnClickListener(ProfileImageClickListener(this, 2))

    }

    /**
     * Picks the dialog text by profileType and leaves the delete to the confirm lambda, so the
     * access token is read, and given the "Bearer " prefix, when the button is pressed and not
     * when the dialog opens.
     */
    fun showConfirmDialog() {

        // Only "profile_img" deletes the profile image; every other type, "normal_img" included,
        // takes the cover branch and sends ProfileCoverImageDelete.
        val profileType = if (args.profileType == "profile_img") 1 else 0

        if (profileType == 1) {
            DialogHelper.show(
                requireContext(),
                layoutInflater,
                2131165461,
                getString(R.string.title_dp_upload),
                getString(R.string.subtitle_dp_upload),
                getString(R.string.btn_upload_dp),
                true,
                getString(R.string.btn_cancel),
                true,
                { accountViewModel.deleteImage(ProfileImageDelete.INSTANCE, coreViewModel.accessToken.asStateFlow().value.withPrefix("Bearer ")) },
                DefaultCallbacks.singletonTen
            )

        } else {
            DialogHelper.show(
                requireContext(),
                layoutInflater,
                2131165461,
                getString(R.string.title_cover_upload),
                getString(R.string.subtitle_cover_upload),
                getString(R.string.btn_upload_dp),
                true,
                getString(R.string.btn_cancel),
                true,
                { accountViewModel.deleteImage(ProfileCoverImageDelete.INSTANCE, coreViewModel.accessToken.asStateFlow().value.withPrefix("Bearer ")) },
                DefaultCallbacks.singletonEleven
            )
        }

    }

    /**
     * Two observers watch the same profile state: OwnProfileVisibilityUpdater gets userType, and
     * the lambda below sets the visibility of the manage row and button. The b? lookup and the as?
     * casts leave the views untouched when b is null.
     */
    fun observeUiState(imageUrl: String?) {
        FlowExtensions.observe(viewLifecycleOwner, accountViewModel.profileState.asStateFlow(), OwnProfileVisibilityUpdater(this, args.userType))
        FlowExtensions.observe(viewLifecycleOwner, accountViewModel.profileState.asStateFlow()) { state ->
            val card = b?.second as? CategoryDialogBinding
            val manageImage = card?.second as? View
            val manageButton = card?.third as? View

            // A missing profile or an id of 0 hides both controls, so no delete can be started
            // while no profile with a nonzero id is held.
            if ((state.profile?.id ?: 0) == 0) {
                manageImage?.visibility = View.GONE
                manageButton?.visibility = View.GONE
            } else {
                val userNull = state.profile?.mediumImgUrl == null
                val urlEqualsProfileImage = imageUrl == state.profile?.mediumImgUrl
                val urlEqualsProfileUriNull = imageUrl == state.profile?.mediumCoverUrl

                // The controls show only when the profile has a medium image URL and the viewed
                // URL equals either that URL or the medium cover URL. For example, viewing "a.jpg"
                // when mediumImgUrl is "a.jpg" shows them, and a URL that matches neither hides
                // both.
                val shouldShowButton = if (userNull) false else urlEqualsProfileImage || urlEqualsProfileUriNull

                if (shouldShowButton) {
                    // "normal_img" gets the image button and other types get the row; each is
                    // hidden when the other shows.
                    if (args.profileType == "normal_img") {
                        manageImage?.visibility = View.GONE
                        manageButton?.visibility = View.VISIBLE
                    } else {
                        manageImage?.visibility = View.VISIBLE
                        manageButton?.visibility = View.GONE
                    }
                }
                else
                {
                    manageImage?.visibility = View.GONE
                    manageButton?.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold destroyed views; any b!! after this
        // point throws.
        b = null
    }

}
