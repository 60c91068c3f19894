/*
 * Handles clicks on a sell-detail fragment, dispatching on an integer action code. Code 0
 * navigates up and code 1 opens a bottom sheet listing phone numbers. Codes 2 and 3 act only when
 * coreViewModel holds a non-zero userId and otherwise show a login prompt. Code 4 copies the post
 * id to the clipboard, and 5 and all other codes launch an activity in another package. The
 * branches read and drive the fragment's sellViewModel, accountViewModel and coreViewModel, and
 * favouriteObserved is the only state the listener keeps between clicks.
 */
package app.flow

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellDetailFragment
import app.sell.adapter.PhoneAndFooterAdapter
import util.AuthAction.buildDeepLinkUrl as buildUrl
import androidx.navigation.fragment.findNavController as navigator
import androidx.viewbinding.ViewBindings.findChildViewById as o
import app.dialog.DialogHelper
import app.event.ShowToast
import app.event.FavouriteEvent
import app.buy.ui.FavouriteIconUpdater
import app.buy.ui.FeedbackMessageLambda
import app.flow2.FlowExtensions as FlowCollectors
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class SellDetailClickListener(val fragment: SellDetailFragment, val action:Int) : View.OnClickListener {
    /**
     * This flag is set on the first logged-in click for action 3, so later clicks do not attach
     * the collectors again, which would otherwise update the icon and show each toast once per
     * extra collector.
     */
    private var favouriteObserved = false
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.navigator().navigateUp()
            }

            1 -> {
                // The view is inflated with no parent and is not attached, because its root
                // becomes the content of a bottom sheet dialog instead.
                val view = fragment.layoutInflater.inflate(R.layout.bottom_sheet_phone, null, false)
                // Required child views are checked in order; the id that failed is reported.
                var missingId = R.id.ic_popup_close
                // The dialog is shown and onClick returns early only when all five lookups
                // succeed, so falling out of the nesting always means one of them was null.
                val icPopupClose = o<View>(view, R.id.ic_popup_close) as View?
                if (icPopupClose != null) {
                    missingId = R.id.ic_header_description_popup
                    val icPopupUser =
                        o<View>(view, R.id.ic_header_description_popup) as ConstraintLayout?
                    if (icPopupUser != null) {
                        missingId = R.id.rv_phones
                        val rvPhones = o<View>(view, R.id.rv_phones) as RecyclerView?
                        if (rvPhones != null) {
                            missingId = R.id.tv_source_popup
                            val tvSourcePopup =
                                o<View>(view, R.id.tv_source_popup) as AppCompatTextView?
                            if (tvSourcePopup != null) {
                                missingId = R.id.tv_warning
                                val tvWarning =
                                    o<View>(view, R.id.tv_warning) as AppCompatTextView?
                                if (tvWarning != null) {
                                    // The root is cast without a check, so a layout whose root is
                                    // not a ConstraintLayout throws ClassCastException here.
                                    val root = view as ConstraintLayout
                                    val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(fragment.requireContext())
                                    dialog.setContentView(root)
                                    // Each time the sheet opens, the contact count is requested
                                    // for the post id taken from the fragment's nav args.
                                    fragment.sellViewModel.loadPostContactCount(fragment.navArgs.value.argSellPostId)
                                    val adapter = PhoneAndFooterAdapter(fragment)
                                    rvPhones.adapter = adapter
                                    rvPhones.layoutManager = LinearLayoutManager(fragment.requireContext())
                                    val phoneUrls = fragment.getPhoneUrls()
                                    // The phone URLs are copied into a new mutable list, and the
                                    // whole list is redrawn because the adapter was created
                                    // without data.
                                    adapter.dataSource = phoneUrls.toMutableList()
                                    adapter.notifyDataSetChanged()
                                    dialog.show()
                                    return
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the id of the failing lookup into its resource name for
                // the exception message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            2 -> {
                // A userId of 0 is treated as not signed in, and that case shows the login dialog
                // instead.
                if (fragment.coreViewModel.userId
                        .asStateFlow().value != 0
                ) {
                    val sellViewModel = fragment.sellViewModel
                    val state = fragment.sellViewModel.imageState.asStateFlow().value
                    sellViewModel.imageState.value = state
                    // Gson serialises the post's user to JSON, and a null user yields the text
                    // "null".
                    val sellPostDetail =
                        (Gson().toJson(
                            fragment.sellViewModel.imageState
                                .asStateFlow().value.sellPostDetail?.user
                        ))
                    // The serialised user goes into the deep link URL, and navigate(Uri) resolves
                    // that URL against the nav graph's deep links.
                    val uriString = buildUrl("", "", sellPostDetail)
                    val uri = Uri.parse(uriString)
                    fragment.navigator().navigate(uri)
                } else {
                    // The positive button runs LoginPromptCallback with code 0, while the
                    // favourite branch passes 1 and a different UnitLambda for the negative
                    // button.
                    DialogHelper.show(
                        fragment.requireContext(),
                        fragment.getLayoutInflater(),
                        R.drawable.info,
                        fragment.getString(R.string.login_required),
                        fragment.getString(R.string.cancel),
                        buttonText = fragment.getString(R.string.sign_in),
                        showNegativeButton = true,
                        negativeButtonText = fragment.getString(R.string.show_ads),
                        cancelable = true,
                        onClickAction = LoginPromptCallback(fragment, 0),
                        onNegativeClickAction = UnitLambda.UNIT_0
                    )
                }
            }

            3 -> {
                if (fragment.coreViewModel.userId
                        .asStateFlow().value != 0
                ) {
                    // createPost is called with the type "sale", the access token prefixed with
                    // "Bearer ", and the post's uuid, which may be null.
                    fragment.accountViewModel.createPost(
                        "sale", "Bearer " + fragment.coreViewModel.accessToken
                            .asStateFlow().value,
                        fragment.sellViewModel.imageState.asStateFlow().value
                            .sellPostDetail?.uuid
                    )
                    // The icon follows the favourite's state, as on the buy detail.
                    if (!favouriteObserved) {
                        favouriteObserved = true
                        // Each emitted state is passed to a FavouriteIconUpdater bound to
                        // btnFavourite, and binding!! throws if the fragment's binding is null
                        // when a value arrives.
                        FlowCollectors.observe(
                            fragment, fragment.accountViewModel.imageUploadState.asStateFlow()
                        ) { FavouriteIconUpdater(fragment.binding!!.btnFavourite)(it) }
                        // receiveAsFlow reads from a channel, so each event is delivered to one
                        // collector only rather than replayed to every observer.
                        FlowCollectors.collectFlow(
                            fragment, fragment.accountViewModel
                                .imageEvents.receiveAsFlow()
                        ) {
                            // ShowToast events and the favourite's result (FeedbackMessageLambda) are shown; every other event type is dropped.
                            if (it is ShowToast) {
                                Toast.makeText(
                                    fragment.requireContext(),
                                    it.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else if (it is FavouriteEvent) FeedbackMessageLambda(fragment)(it)
                        }
                    }
                } else {
                    DialogHelper.show(
                        fragment.requireContext(),
                        fragment.getLayoutInflater(),
                        R.drawable.info,
                        fragment.getString(R.string.login_required),
                        fragment.getString(R.string.cancel),
                        buttonText = fragment.getString(R.string.sign_in),
                        showNegativeButton = true,
                        negativeButtonText = fragment.getString(R.string.show_ads),
                        cancelable = true,
                        onClickAction = LoginPromptCallback(fragment, 1),
                        onNegativeClickAction = UnitLambda.UNIT_1
                    )
                }
            }

            4 -> {
                // A null uuid becomes the text "null" in both the formatted string and the "S-"
                // search below.
                val sellPostId =
                    fragment.sellViewModel.imageState.asStateFlow().value
                        .sellPostDetail?.uuid
                val fullString = fragment.getString(R.string.sell_post_id, sellPostId.toString())
                // For a uuid of 42, startIndex is where "S-42" appears in the formatted string,
                // and the substring extracts exactly "S-42". If the resource text does not contain
                // that pattern, indexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException.
                val startIndex =
                    fullString.indexOf("S-$sellPostId")
                val postId = fullString.substring(
                    startIndex,
                    startIndex + ("S-$sellPostId").length
                )
                val clipboard =
                    fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                        as ClipboardManager
                // "label" is only the clip's user-visible description, while the copied text is
                // postId.
                val clip = ClipData.newPlainText("label", postId)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(fragment.requireContext(), "Copied: $postId", Toast.LENGTH_SHORT)
                    .show()
            }

            5 -> {
                // An explicit package and activity name are handed to the fragment's
                // openAppComponent.
                fragment.openAppComponent(
                    "com.peltebex.peltebex",
                    "com.peltebex.peltebex.ui.AdsActivity"
                )
            }
            else -> {
                // Every action code other than 0 to 5 ends up here.
                fragment.openAppComponent(
                    "com.rebbiz.mmcarsdb",
                    "com.rebbiz.mmcarsdb.ui.SplashActivity"
                )
            }
        }
    }
}
