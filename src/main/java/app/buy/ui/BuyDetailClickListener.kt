/*
 * Handles clicks on the buy-detail screen by an integer action code fixed at construction. Code 0
 * and the fall-through case need a signed-in user, read from coreViewModel.userId, where 0 means
 * none; without one they show a sign-in dialog. Signed-in clicks send comment or createPost
 * requests to the view models with a bearer header built from the current access token. Codes 1
 * and 2 leave reply or edit mode, 3 confirms photo removal, 4 goes back, 5 opens the sort sheet
 * and 6 asks for image permissions. The fragment's binding must exist whenever a click arrives.
 */
package app.buy.ui

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.app.AlertDialog
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SortIconsBinding
import account.presentation.callbacks.ActionClickListener
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import app.dialog.DialogHelper
import app.flow2.FlowExtensions
import enums.PostMode
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController as navController
import app.result.SubmitComment

class BuyDetailClickListener(
    private val fragment: BuyDetailFragment,
    private val action: Int,
) : View.OnClickListener {

    /**
     * Keeps repeated clicks on this listener instance from attaching the pair of state and event
     * collectors more than once.
     */
    private var collectorsRegistered = false

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // A userId of 0 is taken as signed out and leads to the sign-in dialog below.
                if (fragment.coreViewModel.userId.asStateFlow().value != 0) {
                    // Ordinals 0 and 2 post a new comment, any other mode edits the existing one
                    val ordinal = fragment.buyViewModel.postType.asStateFlow().value.ordinal
                    if (ordinal != 0 && ordinal != 2) {
                        fragment.binding!!.btnSendComment.isEnabled = true
                        // The edit path sends only the token and the id of the comment being
                        // edited, with no post id.
                        fragment.buyViewModel.onUpdateCommentEvent(
                            SubmitComment(
                                "Bearer ${fragment.coreViewModel.accessToken.asStateFlow().value}",
                                commentId = fragment.editingCommentId
                            )
                        )
                    } else {
                        // A new comment or reply carries the post id from the nav args.
                        // replyingToId is set back to null by code 1 when reply mode ends.
                        fragment.buyViewModel.onCommentEvent(
                            SubmitComment(
                                "Bearer ${fragment.coreViewModel.accessToken.asStateFlow().value}",
                                fragment.navArgs.postId,
                                fragment.replyingToId
                            )
                        )
                    }
                } else {
                    // Confirming the sign-in dialog runs BuyDetailActionLambda with code 2;
                    // cancelling does nothing.
                    DialogHelper.show(
                        context = fragment.requireContext(),
                        layoutInflater = fragment.layoutInflater,
                        iconResId = R.drawable.ic_login_96,
                        title = fragment.getString(R.string.sign_in_button),
                        description = fragment.getString(R.string.sign_in_to_see_all_posts),
                        buttonText = fragment.getString(R.string.log_in),
                        negativeButtonText = fragment.getString(R.string.cancel),
                        cancelable = true,
                        showNegativeButton = true,
                        onClickAction = BuyDetailActionLambda(fragment, 2),
                        onNegativeClickAction = {}
                    )
                }
            }

            1 -> {
                // Leaving reply mode drops the reply target, returns the mode to CREATE, and
                // empties the field with its default hint restored.
                fragment.replyingToId = null
                fragment.buyViewModel.setMode(PostMode.CREATE)

                fragment.binding!!.etWriteCommentBuyDetail.apply {
                    clearFocus()
                    text?.clear()
                    hint = fragment.getString(R.string.write_a_comment)
                }

            }

            2 -> {
                // Leaving edit mode clears the edited comment id and the text but keeps whatever
                // hint is showing.
                fragment.editingCommentId = null
                fragment.buyViewModel.setMode(PostMode.CREATE)

                fragment.binding!!.etWriteCommentBuyDetail.apply {
                    clearFocus()
                    text?.clear()
                }
            }

            3 -> {
                // Only OK acts, through ActionClickListener with code 6 wrapping
                // BuyDetailActionLambda code 3. Cancel just dismisses the dialog.
                val removeAction = BuyDetailActionLambda(fragment, 3)
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle("Remove Photo?")
                    .setMessage("Once removed, this photo cannot be recovered. Are you sure you want to proceed?")
                    .setPositiveButton("OK", ActionClickListener(removeAction, 6))
                    .setNegativeButton("Cancel", null)
                    .show()
            }
            4 -> navController(fragment).popBackStack()

            5 -> {
                val view = fragment.layoutInflater.inflate(R.layout.dialog_buy_detail_sort_by, null, false)
                val ids = arrayOf(
                    2131296457,
                    2131296623,
                    2131296642,
                    2131296848,
                    2131296880,
                    2131296918,
                    2131297407,
                    2131297408,
                    2131297486,
                    2131297490
                )

                // Every listed id must resolve inside the inflated sheet. If one does not, a
                // NullPointerException naming that resource is thrown before anything is shown.
                ids.forEach { id ->
                    if (view.findViewById<View>(id) == null) {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
                    }
                }
                // The sheet's root view must be a ConstraintLayout, or this cast throws.
                val dialogView = view as ConstraintLayout
                val dialogBinding = SortIconsBinding(
                    ivAllSelected = view.findViewById(2131296880),
                    ivNewestSelected = view.findViewById(2131296918)
                )
                val bottomSheetDialog = BottomSheetDialog(fragment.requireContext()).apply {
                    setContentView(dialogView)
                }

                // State handling
                if (fragment.sortOrder == "all") {
                    // Exactly one selection icon is enabled. A sortOrder of "all" enables the all
                    // icon; any other value enables the newest icon.
                    dialogBinding.ivNewestSelected.isEnabled = false
                    dialogBinding.ivAllSelected.isEnabled = true
                } else {
                    dialogBinding.ivNewestSelected.isEnabled = true
                    dialogBinding.ivAllSelected.isEnabled = false
                }

                //click listeners
                view.findViewById<ConstraintLayout>(2131296642).setOnClickListener(
                    SortOptionClickListener(fragment, dialogBinding, bottomSheetDialog, 0),
                )

                // Both option rows get the same fragment, icon binding and dialog, and are told
                // apart only by codes 0 and 1.
                view.findViewById<ConstraintLayout>(2131296623).setOnClickListener(
                    SortOptionClickListener(fragment, dialogBinding, bottomSheetDialog, 1),
                )
                bottomSheetDialog.apply {
                    setCancelable(true)
                    // The isShowing check keeps the same dialog from being shown twice.
                    if (!isShowing) {
                        show()
                    }
                }
            }

            6 -> {
                // At API level TIRAMISU and above, only READ_MEDIA_IMAGES is requested. Below it,
                // read and write external storage are both requested.
                val permissions =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES)
                    } else {
                        arrayOf(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    }

                fragment.cameraLauncher.launch(permissions)
            }

            else -> {

                if (fragment.coreViewModel.userId.asStateFlow().value != 0) {
                    // Sends createPost with type "buy" and the loaded post's uuid. The uuid is
                    // null while filterState holds no post detail.
                    fragment.accountViewModel.createPost(
                        "buy",
                        "Bearer ${fragment.coreViewModel.accessToken.asStateFlow().value}",
                        fragment.buyViewModel.filterState.asStateFlow().value.sellPostDetail?.uuid
                    )

                    // Collection is bound to the fragment's lifecycle. The first click registers
                    // the pair of collectors.
                    if (!collectorsRegistered) {
                        // The flag is set before collection starts, so a later click on this
                        // instance never adds a second pair.
                        collectorsRegistered = true
                        // AccountViewModel's favourite state (FavouriteState once the account area's
                        // AccountStateCollector shape is in).
                        FlowExtensions.observe(
                            fragment,
                            fragment.accountViewModel.imageUploadState.asStateFlow()
                        ) { (it as? app.formstate.FavouriteState)?.let { state -> FavouriteIconUpdater(fragment.binding.favouriteBinding.btnFavourite)(state) } }

                        // receiveAsFlow on a channel hands each event to a single collector
                        // exactly once. Values that are not a FavouriteEvent are skipped, just as
                        // values that are not a FavouriteState are skipped above.
                        FlowExtensions.collectFlow(
                            fragment,
                            fragment.accountViewModel.imageEvents.receiveAsFlow()
                        ) { (it as? app.event.FavouriteEvent)?.let { event -> FeedbackMessageLambda(fragment)(event) } }
                    }
                } else {
                    // Signed-out clicks show the same sign-in dialog, but confirming it runs
                    // BuyDetailActionLambda with code 0.
                    DialogHelper.show(
                        context = fragment.requireContext(),
                        layoutInflater = fragment.layoutInflater,
                        iconResId = R.drawable.ic_login_96,
                        title = fragment.getString(R.string.sign_in_button),
                        description = fragment.getString(R.string.sign_in_to_see_all_posts),
                        buttonText = fragment.getString(R.string.log_in),
                        negativeButtonText = fragment.getString(R.string.cancel),
                        cancelable = true,
                        showNegativeButton = true,
                        onClickAction = BuyDetailActionLambda(fragment, 0),
                        onNegativeClickAction = {}
                    )
                }
            }

        }

    }


}
