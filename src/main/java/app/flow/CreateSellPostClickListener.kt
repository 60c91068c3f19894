/*
 * Handles clicks for CreateSellPostFragment through one listener class whose integer code picks
 * the behaviour: promotion date dialogs, category dialog and popups, delete confirmation, image
 * permission and upload, calendar month paging, and hour, minute and AM/PM steppers. Branches read
 * and write state held by the fragment, such as popupWindow, dateSelectionMode, promotionDateJob
 * and the calendar dialog binding, and pass events to its sellViewModel. The time steppers treat
 * the binding's two text views as the current time: they parse the text, wrap the value, zero-pad
 * it, write it back, then send a TimeChanged event built from both fields.
 */
package app.flow

import androidx.viewbinding.ViewBindings
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CategoryDialogBinding
import app.ui.binding.setText
import app.ui.binding.text
import app.sell.model.CategoryOption
import app.dialog.DialogHelper
import app.events.CalendarSubmitted as PromotionRequested
import app.events.Submit
import app.events.TimeChanged
import app.flow2.FlowExtensions
import app.format.StringFormatter
import app.model.DateSelectionMode
import app.flow.CreateSellPostAction as DialogAction
import app.sell.adapter.SellPostItemAdapter
import app.text2.zeroPad
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import kotlinx.coroutines.flow.asStateFlow

/**
 * Click handlers of CreateSellPostFragment; [action] selects which one runs.
 */
class CreateSellPostClickListener(
    private val fragment: CreateSellPostFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * The action code is fixed at construction, so one instance serves one control. Codes 0 to 17
     * have their own branch, and any other value, including negative ones, builds the three-option
     * popup.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The mode is stored before the dialog opens, START here and END in code 1, so the
                // same dialog call is used for both ends of the date range.
                fragment.dateSelectionMode = DateSelectionMode.START
                fragment.showPromotionDialog()
            }
            1 -> {
                fragment.dateSelectionMode = DateSelectionMode.END
                fragment.showPromotionDialog()
            }
            2 -> {
                // Codes 2, 3 and 4 behave the same way and only open the category dialog.
                fragment.showCategoryDialog()
            }
            3 -> {
                fragment.showCategoryDialog()
            }
            4 -> {
                fragment.showCategoryDialog()
            }
            5 -> {
                // Popup with the list of categories
                val root = fragment.layoutInflater.inflate(2131493058, null, false)
                // The list view is looked up by id inside the inflated root. If it is absent, the
                // click fails with a NullPointerException that names the resource, and no popup is
                // created.
                val recyclerView = ViewBindings.findChildViewById<View>(root, 2131297196) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + root.resources.getResourceName(2131297196)
                    )
                // The root is cast to RelativeLayout, so an inflated root of another type throws
                // ClassCastException here.
                val layout = root as RelativeLayout
                // Width -1 and height -2 are the MATCH_PARENT and WRAP_CONTENT sizes. The window
                // is stored on the fragment rather than kept in a local variable.
                fragment.popupWindow = PopupWindow(layout, -1, -2).apply { contentView = layout }
                // Color 0 gives a fully transparent background. Together with the outside-touch
                // and focus flags set next, this lets a touch outside the popup or the back key
                // close it.
                fragment.popupWindow?.setBackgroundDrawable(ColorDrawable(0))
                fragment.popupWindow?.isOutsideTouchable = true
                fragment.popupWindow?.isFocusable = true
                val adapter = SellPostItemAdapter(fragment)
                recyclerView.adapter = adapter
                val linearLayoutManager = LinearLayoutManager(fragment.requireContext())
                recyclerView.layoutManager = linearLayoutManager
                // The eleven options carry ids 1 to 11 in display order. Their labels are read
                // from string resources, so the list is rebuilt on every tap.
                adapter.submitList(
                    listOf(
                        CategoryOption(1, fragment.getString(R.string.general_place)),
                        CategoryOption(2, fragment.getString(R.string.brand_new)),
                        CategoryOption(3, fragment.getString(R.string.repairing_need)),
                        CategoryOption(4, fragment.getString(R.string.our_country)),
                        CategoryOption(5, fragment.getString(R.string.electronic)),
                        CategoryOption(6, fragment.getString(R.string.furniture)),
                        CategoryOption(7, fragment.getString(R.string.land_real_estate)),
                        CategoryOption(8, fragment.getString(R.string.home_appliances)),
                        CategoryOption(9, fragment.getString(R.string.component)),
                        CategoryOption(10, fragment.getString(R.string.transportation)),
                        CategoryOption(11, fragment.getString(R.string.other))
                    )
                )
                // The popup opens anchored below the tapped view.
                fragment.popupWindow?.showAsDropDown(view)
            }
            6 -> {
                // Asks for confirmation before a delete. Cancelling runs an empty lambda, while
                // confirming runs CreateSellPostAction with code 3 on the same fragment.
                DialogHelper.showDialog(
                    context = fragment.requireContext(),
                    layoutInflater = fragment.layoutInflater,
                    iconRes = R.drawable.svg_close_icon,
                    title = fragment.getString(R.string.delete_post),
                    message = fragment.getString(R.string.delete_post_message),
                    titleColorRes = 2131034184,
                    messageColorRes = 2131034184,
                    positiveButtonText = fragment.getString(R.string.delete),
                    isPositiveButtonEnabled = true,
                    negativeButtonText = fragment.getString(R.string.cancel),
                    isNegativeButtonEnabled = true,
                    negativeButtonAction = {},
                    positiveButtonAction = DialogAction(fragment, 3)
                )
            }
            7 -> {
                // Only a count above 10 blocks the picker, and exactly 10 still reaches the
                // permission request. For example, 11 items shows the toast, which gets 10 as its
                // format argument.
                if (fragment.dayItems.size > 10) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.uploading_images_error_message, 10),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // API 33 and above asks for READ_MEDIA_IMAGES alone, while older versions ask
                    // for both the read and write external storage permissions. The user's answer
                    // goes to the callback registered with permissionLauncher.
                    val permissions = if (Build.VERSION.SDK_INT >= 33) {
                        arrayOf("android.permission.READ_MEDIA_IMAGES")
                    } else {
                        arrayOf(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        )
                    }
                    fragment.permissionLauncher.launch(permissions)
                }
            }
            8 -> {
                // The token is read once as the state flow's current value and is not collected. A
                // later token change therefore does not affect this request.
                val value = fragment.coreViewModel.accessToken.asStateFlow().value
                val token = StringFormatter.withPrefix(value, "Bearer ")
                // Any screenType other than CreatePost is sent as EditPost with the post id from
                // the navigation arguments. A new post is sent with sellId 0.
                if (fragment.navArgs.screenType == "CreatePost") {
                    fragment.sellViewModel.uploadSellImage(
                        Submit(token = token, sellId = 0, screenType = "CreatePost")
                    )
                } else {
                    fragment.sellViewModel.uploadSellImage(
                        Submit(token = token, sellId = fragment.navArgs.sellId, screenType = "EditPost")
                    )
                }
                // Loading is switched on only after the upload request has been handed to the view
                // model.
                fragment.setLoading(true)
            }
            9 -> {
                // Code 9 moves the calendar one month forward, and code 10 moves it one month
                // back.
                fragment.changeMonth(1)
            }
            10 -> {
                fragment.changeMonth(-1)
            }
            11 -> {
                // Codes 11 and 12 set the AM/PM selection. They send the hour and minute exactly
                // as the text views show them, without parsing.
                fragment.setAmPmSelected(true)
                fragment.sellViewModel.handlePromotionEvent(
                    TimeChanged(
                        isAM = true,
                        hour = fragment.calenderDateTimeDialogBinding.subtitleView.text.toString(),
                        minute = fragment.calenderDateTimeDialogBinding.captionView.text.toString()
                    )
                )
            }
            12 -> {
                fragment.setAmPmSelected(false)
                fragment.sellViewModel.handlePromotionEvent(
                    TimeChanged(
                        isAM = false,
                        hour = fragment.calenderDateTimeDialogBinding.subtitleView.text.toString(),
                        minute = fragment.calenderDateTimeDialogBinding.captionView.text.toString()
                    )
                )
            }
            13 -> {
                // toInt throws NumberFormatException if the hour text is not a plain integer.
                // Leading zeros are accepted, so 07 parses as 7.
                val currentHour = fragment.calenderDateTimeDialogBinding.subtitleView.text.toString().toInt()
                // Stepping up wraps past 12 to 1. For example, 12 becomes 1, and 07 becomes 8.
                val newHour = if (currentHour + 1 > 12) 1 else currentHour + 1
                val nextValue = if (newHour < 1) 12.toString() else newHour.toString()
                // zeroPad is called with width 2. The same string is then both shown and sent, so
                // the display and the event cannot differ.
                val hour = zeroPad(2, nextValue)
                fragment.calenderDateTimeDialogBinding.subtitleView.setText(hour)
                // isAM is null because this stepper changes only the hour, not the AM/PM choice.
                fragment.sellViewModel.handlePromotionEvent(
                    TimeChanged(
                        isAM = null,
                        hour = hour,
                        minute = fragment.calenderDateTimeDialogBinding.captionView.text.toString()
                    )
                )
            }
            14 -> {
                val currentHour = fragment.calenderDateTimeDialogBinding.subtitleView.text.toString().toInt()
                // Stepping down from 01 gives 0, which the next line turns into 12. From 08 it
                // gives 7.
                val newHour = if (currentHour - 1 > 12) 1 else currentHour - 1
                val nextValue = if (newHour < 1) 12.toString() else newHour.toString()
                val hour = zeroPad(2, nextValue)
                fragment.calenderDateTimeDialogBinding.subtitleView.setText(hour)
                fragment.sellViewModel.handlePromotionEvent(
                    TimeChanged(
                        isAM = null,
                        hour = hour,
                        minute = fragment.calenderDateTimeDialogBinding.captionView.text.toString()
                    )
                )
            }
            15 -> {
                // Minutes step through 0 to 59. For example, 59 plus one is 60, which wraps to 0
                // and shows as 00. Non-numeric text throws when parsed, as with the hour.
                val currentMinute = fragment.calenderDateTimeDialogBinding.captionView.text.toString().toInt()
                val newMinute = if (currentMinute + 1 >= 60) 0 else currentMinute + 1
                val nextValue = if (newMinute < 0) 59.toString() else newMinute.toString()
                val minute = zeroPad(2, nextValue)
                fragment.calenderDateTimeDialogBinding.captionView.setText(minute)
                fragment.sellViewModel.handlePromotionEvent(
                    TimeChanged(
                        isAM = null,
                        hour = fragment.calenderDateTimeDialogBinding.subtitleView.text.toString(),
                        minute = minute
                    )
                )
            }
            16 -> {
                val currentMinute = fragment.calenderDateTimeDialogBinding.captionView.text.toString().toInt()
                // Stepping down from 00 gives -1, which the next line turns into 59. From 30 it
                // gives 29.
                val newMinute = if (currentMinute - 1 >= 60) 0 else currentMinute - 1
                val nextValue = if (newMinute < 0) 59.toString() else newMinute.toString()
                val minute = zeroPad(2, nextValue)
                fragment.calenderDateTimeDialogBinding.captionView.setText(minute)
                fragment.sellViewModel.handlePromotionEvent(
                    TimeChanged(
                        isAM = null,
                        hour = fragment.calenderDateTimeDialogBinding.subtitleView.text.toString(),
                        minute = minute
                    )
                )
            }
            17 -> {
                // The promotion event is sent before the date collection restarts and before the
                // dialog closes.
                fragment.sellViewModel.handlePromotionEvent(PromotionRequested)

                // Collection is tied to the fragment's lifecycle. Each tap on this action replaces
                // the collector that an earlier tap started.
                fragment.promotionDateJob?.cancel()
                // FlowExtensions.observe collects monthYear for this fragment and passes each
                // value to format on a PromotionDateFormatter bound to the fragment. The returned
                // job is stored so that the next tap can cancel it.
                fragment.promotionDateJob = FlowExtensions.observe(fragment, fragment.sellViewModel.monthYear, PromotionDateFormatter(fragment)::format)
                // The dialog is dismissed last, once the event has been sent and the new collector
                // is in place.
                fragment.promotionDialog.dismiss()
            }
            else -> {
                // Popup with three options, each handled by PopupOptionClickListener
                val root = fragment.layoutInflater.inflate(2131493054, null, false)
                // missingId is updated before each lookup in the chain. When the exception below
                // is thrown, it therefore holds the id of the first view that was not found.
                var missingId = 2131297463
                val bikeView = ViewBindings.findChildViewById<View>(root, 2131297463) as AppCompatTextView?
                if (bikeView != null) {
                    missingId = 2131297489
                    val electronicView = ViewBindings.findChildViewById<View>(root, 2131297489) as AppCompatTextView?
                    if (electronicView != null) {
                        missingId = 2131297556
                        val homeView = ViewBindings.findChildViewById<View>(root, 2131297556) as AppCompatTextView?
                        if (homeView != null) {
                            val layout = root as RelativeLayout
                            // The binding holds the root and the three option views. Each of the
                            // three option listeners receives this same binding and the same popup
                            // window.
                            val binding = CategoryDialogBinding(layout, bikeView, electronicView, homeView, 7)
                            val popupWindow = PopupWindow(layout, -1, -2)
                            popupWindow.contentView = layout
                            popupWindow.setBackgroundDrawable(ColorDrawable(0))
                            popupWindow.isOutsideTouchable = true
                            popupWindow.isFocusable = true

                            // Code 0 goes on bikeView, 1 on electronicView and 2 on homeView, each view's own option.
                            val onKnifeClickListener = PopupOptionClickListener(fragment, binding, popupWindow, 0)
                            val onBikeClickListener = PopupOptionClickListener(fragment, binding, popupWindow, 1)
                            val onHouseClickListener = PopupOptionClickListener(fragment, binding, popupWindow, 2)

                            bikeView.setOnClickListener(onKnifeClickListener)
                            electronicView.setOnClickListener(onBikeClickListener)
                            homeView.setOnClickListener(onHouseClickListener)
                            popupWindow.showAsDropDown(view)
                            return
                        }
                    }
                }
                // This line is reached only when one of the three lookups returned null, because a
                // complete setup returns before it.
                throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(missingId)
                )
            }
        }
    }
}
