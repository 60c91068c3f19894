/*
 * Runs the create and edit sell-post form. onViewCreated hides the host's bottom navigation, asks
 * SellViewModel to fetch the post with a bearer token read from CoreViewModel, and wires the photo
 * grid, listeners and text watchers. It also collects three flows: image state fills the form,
 * form state drives the submit button, and one-off events go to an action handler. The promotion
 * sheet and its month grid share one Calendar with changeMonth, getDaysInMonth,
 * updateCalendarHeader and getCurrentDateTimeString, so each of these sees the date that the last
 * one set. The companion's handlePromotionResult reads the chosen promotion time and decides which
 * confirm dialog to show.
 */
package com.peltebex.imyanmarmarket.sell.presentation.fragments

import app.ui.binding.ProfileLayoutBinding
import app.ui.binding.FormScreenBinding
import app.ui.binding.text
import app.ui.binding.CategorySheetBinding as CategoryDialogBinding
import app.ui.callback.CategoryCallback
import androidx.recyclerview.widget.ItemTouchHelper
import account.presentation.callbacks.OnBackPressHandler
import account.presentation.callbacks.TokenRequestLambda
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.forms.CheckedChangeListener
import app.sell.adapter.DayPickerAdapter
import app.sell.adapter.ProductCategoryAdapter
import app.sell.adapter.SellPhotoAdapter
import app.events.PromotionChanged
import app.events.MonthYearChanged
import app.events.TimeChanged
import app.flow.ConsumeClickListener
import app.flow.CreateSellPostAction as CreateSellPostCallback
import app.flow.CreateSellPostClickListener
import app.flow.CreateSellPriceWatcher
import app.flow.ImagePickerResultHandler
import app.flow.LimitPriceInputFilter
import app.flow.SellPostPromotionCollector as SellPostActionHandler
import app.flow.SellPostDetailFiller
import app.flow.SellScreenArgs
import app.flow.SubmitButtonUpdater
import app.sell.coroutines.LoadCategoriesCoroutine
import dimens.dpToPx
import app.flow2.FlowExtensions.collectFlow as observeFlow
import app.flow2.FlowExtensions.observe as observeStateFlow
import app.model.AppScreens
import app.model.DateSelectionMode
import app.date.DateFormats
import app.dialog.DialogHelper
import app.common.LanguagePreferences as CategoryArgs
import app.common.ReorderTouchCallback
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import android.annotation.SuppressLint
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.sell.model.EditablePhoto
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import app.events.SellEvent
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/** The calendar sheet's AM view: ProfileLayoutBinding's first form holds a text view in its Object field. */
private fun Any.setBackgroundResource(resId: Int) = (this as View).setBackgroundResource(resId)

/**
 * Casts the receiver to TextView, so any other receiver fails with ClassCastException;
 * setAmPmSelected calls both of these extensions on the calendar binding's AM/PM views.
 */
private fun Any.setTextColor(color: Int) = (this as TextView).setTextColor(color)

@AndroidEntryPoint
class CreateSellPostFragment : Fragment() {

    // The JVM getter is renamed because the property's default getter, getSellViewModel(), would
    // clash with the explicit getSellViewModel() function below.
    @get:JvmName("sellViewModelValue")
    val sellViewModel: SellViewModel by viewModels()
    // viewModel and getSellViewModel() both return the same instance held by the sellViewModel
    // delegate.
    val viewModel get() = sellViewModel
    fun getSellViewModel() = sellViewModel
    // Scoped to the activity, so the access token it holds is shared with other fragments of that
    // activity.
    val coreViewModel : CoreViewModel by activityViewModels()
    val args: SellScreenArgs by navArgs()
    val navArgs get() = args

    // viewModels() in this fragment builds through this factory; activityViewModels() uses the
    // activity's own factory instead.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    // Shared by the calendar sheet and getCurrentDateTimeString. updateCalendarHeader and
    // getDaysInMonth each set it to day 1 of the shown month, but its time of day stays the one
    // captured when the fragment was constructed.
    private val calendar: Calendar = Calendar.getInstance()
    // currentYear and currentMonth start from the construction-time calendar; currentMonth is
    // zero-based, as in Calendar.MONTH (January is 0).
    private var currentYear: Int = calendar.get(Calendar.YEAR)
    private var currentMonth: Int = calendar.get(Calendar.MONTH)
    var dateSelectionMode: DateSelectionMode = DateSelectionMode.START
    var dayItems: MutableList<EditablePhoto?> = ArrayList()
    val timeItems: ArrayList<Int> = ArrayList()
    // CreateSellPostCallback serves as the lazy initializer, so it runs on the first read of value
    // in showCategoryDialog; the unchecked cast only affects the declared type.
    val categoryArgsLazy = lazy(CreateSellPostCallback(this, 1)) as Lazy<CategoryArgs>
    private var _binding: FormScreenBinding? = null
    // Throws NullPointerException before onCreateView and after onDestroyView, when _binding is
    // null.
    val binding get() = _binding!!

    lateinit var sellProductPhotoAdapter : SellPhotoAdapter
    // Assigned only in showPromotionDialog; changeMonth before the first sheet is shown fails with
    // UninitializedPropertyAccessException.
    private lateinit var calendarAdapter : DayPickerAdapter

    // These lateinit fields are replaced each time their sheet is opened, so they always point at
    // the most recent sheet.
    lateinit var calenderDateTimeDialogBinding: ProfileLayoutBinding
    lateinit var promotionDialog: BottomSheetDialog
    lateinit var categoryDialog: BottomSheetDialog
    lateinit var categoryDialogBinding: CategoryDialogBinding


    // While this stays false, every onViewCreated fetches the post again.
    var tokenRequested = false
    // Holds the collection that feeds the current category adapter, so it can be cancelled before
    // a new sheet starts another.
    private var categoryJob: Job? = null
    var promotionDateJob: Job? = null
    lateinit var popupWindow: PopupWindow
    // Registered as field initializers because registerForActivityResult must be called before the
    // fragment reaches STARTED; both result callbacks go to ImagePickerResultHandler, told apart
    // by their second argument.
    val photoPickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(),
            ImagePickerResultHandler(this, 0) as ActivityResultCallback<List<Uri>>
        )

    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
        ImagePickerResultHandler(this, 1) as ActivityResultCallback<Map<String, Boolean>>
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates with the fragment's own layoutInflater and without a parent, so the root is not
        // attached here; the fragment manager adds it.
        _binding = FormScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility", "UseCompatLoadingForDrawables",
        "ResourceType"
    )
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the back callback is removed with the view and not
        // stacked on recreation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            OnBackPressHandler(this, 1)
        )

        // Hide the host activity's bottom navigation while the form is shown
        requireActivity().findViewById<BottomNavigationView>(2131296468).visibility = View.GONE
        requireActivity().findViewById<BottomAppBar>(2131296466).visibility = View.GONE
        requireActivity().findViewById<FloatingActionButton>(2131296795).visibility = View.GONE
        if(!tokenRequested){
            // The token is a snapshot of the StateFlow's current value; this call does not wait
            // for a later value.
            sellViewModel.fetchPostById(
                args.postId,
                "Bearer ${coreViewModel.accessToken.asStateFlow().value}"
            )

        }

        binding.apply{

            // Only the EditPost screen type swaps the header title and submit label; any other
            // type keeps the layout's texts.
            if(args.screenType == AppScreens.EditPost.name){
                headerBinding.titleView.text = getString(2131951787)
                submitButton.text = getString(2131951968)
            }

            // Resets the promotion flag to "off" each time the view is created, before any saved
            // post data is collected below.
            sellViewModel.uploadSellImage(
                PromotionChanged(isPromotion = "off")
            )

            // Load the product categories
            sellViewModel.viewModelScope.launch {
                // Launched in viewModelScope, so the category load is tied to the view model's
                // lifetime rather than the fragment view's.
                LoadCategoriesCoroutine(sellViewModel, null)()
            }

            /*
              Create SellProductPhotoAdapter instance then set it + it's callback to
              photoList Recycler View
             */
            sellProductPhotoAdapter =
                SellPhotoAdapter(this@CreateSellPostFragment, CategoryCallback(this@CreateSellPostFragment, 9))
            fieldList.adapter = sellProductPhotoAdapter
            // A horizontal grid with 4 spans lays photos out in 4 rows and scrolls sideways,
            // filling column by column.
            fieldList.layoutManager =
                GridLayoutManager(requireContext(), 4, GridLayoutManager.HORIZONTAL, false)

            // Lets photos be reordered by dragging within fieldList.
            val itemTouchHelper = ItemTouchHelper(ReorderTouchCallback(sellProductPhotoAdapter))
            itemTouchHelper.attachToRecyclerView(fieldList)

            /* Set Click Callback */
            cityInput.setOnClickListener(CreateSellPostClickListener(this@CreateSellPostFragment, 18))
            formLayout.setOnClickListener(ConsumeClickListener())
            llSelectCategoryType.setOnClickListener(CreateSellPostClickListener(this@CreateSellPostFragment, 2))
            parentSelectedCategoryType.setOnClickListener(CreateSellPostClickListener(this@CreateSellPostFragment, 3))
            ivSelectedCategory.setOnClickListener(CreateSellPostClickListener(this@CreateSellPostFragment, 4))
            notesInput.setOnClickListener(CreateSellPostClickListener(this@CreateSellPostFragment, 5))
            headerBinding.closeButton.setOnClickListener(CreateSellPostClickListener(this@CreateSellPostFragment, 6))
            photoView.setOnClickListener(CreateSellPostClickListener(this@CreateSellPostFragment, 7))
            submitButton.setOnClickListener(CreateSellPostClickListener(this@CreateSellPostFragment, 8))
            enableSwitch.setOnCheckedChangeListener(CheckedChangeListener(this@CreateSellPostFragment, 2))
            addressInput.setOnClickListener(CreateSellPostClickListener(this@CreateSellPostFragment, 0))
            passwordInput.setOnClickListener(CreateSellPostClickListener(this@CreateSellPostFragment, 1))
            countryInput.addTextChangedListener(CreateSellPriceWatcher(this@CreateSellPostFragment, 0))

            // Each value of imageState is handed to SellPostDetailFiller.fill, which receives the
            // fragment to write into.
            observeStateFlow(
                this@CreateSellPostFragment,
                sellViewModel.imageState.asStateFlow(),
                SellPostDetailFiller(this@CreateSellPostFragment)::fill
            )

            phoneInput.addTextChangedListener(CreateSellPriceWatcher(this@CreateSellPostFragment, 1))
            nameInput.addTextChangedListener(CreateSellPriceWatcher(this@CreateSellPostFragment, 2))
            zipInput.addTextChangedListener(CreateSellPriceWatcher(this@CreateSellPostFragment, 3))
            emailInput.addTextChangedListener(CreateSellPriceWatcher(this@CreateSellPostFragment, 4))

            // Assigning filters replaces any input filters from the layout with
            // LimitPriceInputFilter alone.
            stateInput.filters = arrayOf<InputFilter>(LimitPriceInputFilter())
            stateInput.addTextChangedListener(CreateSellPriceWatcher(this@CreateSellPostFragment, 5))

            /*
              Collect the form state and the one-off actions of the SellViewModel
             */
            observeStateFlow(
                this@CreateSellPostFragment,
                sellViewModel.postFormState.asStateFlow(),
                SubmitButtonUpdater(this@CreateSellPostFragment)::invoke
            )

            val sellPostActionHandler = SellPostActionHandler(this@CreateSellPostFragment)
            // receiveAsFlow hands each channel element to one collector only, so every event is
            // handled once; an element that is not a SellEvent fails the cast in the collector.
            observeFlow(
                this@CreateSellPostFragment,
                sellViewModel.eventChannel.receiveAsFlow(),
                FlowCollector { sellPostActionHandler(it as SellEvent) }
            )

        }

    }

    // The overlay and the animation are always shown or hidden together.
    fun setLoading(
        isLoading: Boolean
    ) {
        if (isLoading) {
            binding.overlayLayout.visibility = View.VISIBLE
            binding.loadingAnimation.visibility = View.VISIBLE
        } else {
            binding.overlayLayout.visibility = View.GONE
            binding.loadingAnimation.visibility = View.GONE
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    fun showPromotionDialog() {
        // Every call inflates a fresh binding and dialog, replacing the fields, so listeners and
        // adapter below are bound to the new sheet.
        calenderDateTimeDialogBinding =
            ProfileLayoutBinding.inflate(
                layoutInflater,
                null, false
            )
        promotionDialog = BottomSheetDialog(requireContext())
        promotionDialog.setContentView(calenderDateTimeDialogBinding.root)

        promotionDialog.apply {
            // Converts 600 dp to pixels for the sheet's peek height.
            behavior.peekHeight = dpToPx(600, requireContext())
            // Runs first, so the header and the MonthYearChanged event reflect
            // currentYear/currentMonth before the time fields are read from the same calendar.
            updateCalendarHeader()
            // Calendar.HOUR runs 0 to 11, so midnight and noon read 0 and are shown as 12. For
            // example, 00:05 gives "12", "05" and AM; 13:07 gives "1", "07" and PM.
            var hours = calendar[Calendar.HOUR]
            val minutes = calendar[Calendar.MINUTE]
            val isAm = calendar[Calendar.AM_PM] == Calendar.AM
            // Adjust for 12-hour clock display
            if (hours == 0) {
                hours = 12
            }
            val formattedMinute = String.format(Locale.ENGLISH, "%02d", minutes)
            calenderDateTimeDialogBinding.subtitleView.text =
                hours.toString()
            calenderDateTimeDialogBinding.captionView.text =
                formattedMinute
            sellViewModel.handlePromotionEvent(
                TimeChanged(
                    hour = hours.toString(),
                    minute = formattedMinute,
                    isAM = null
                )
            )

            setAmPmSelected(isAm)

            val days = listOf("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT")
            // Holds the blank lead-in slots and then the day numbers; the seven headers come first
            // so the 7-column grid starts with one header row.
            val daysInMonth = getDaysInMonth(currentYear, currentMonth)

            val combinedList = ArrayList<String>()
            combinedList.addAll(days)
            combinedList.addAll(daysInMonth)
            /*
              Set the adapter to the RecyclerView
             */
            calendarAdapter =
                DayPickerAdapter(combinedList, this@CreateSellPostFragment)
            calenderDateTimeDialogBinding.itemsList.adapter = calendarAdapter
            // Seven spans match the seven weekday headers, so each day lands under its weekday.
            calenderDateTimeDialogBinding.itemsList.layoutManager =
                GridLayoutManager(requireContext(), 7)

            calenderDateTimeDialogBinding.closeButton.setOnClickListener(
                CreateSellPostClickListener(this@CreateSellPostFragment, 9)
            )
            calenderDateTimeDialogBinding.imageButton.setOnClickListener(
                CreateSellPostClickListener(this@CreateSellPostFragment, 10)
            )
            calenderDateTimeDialogBinding.cardView.setOnClickListener(
                CreateSellPostClickListener(this@CreateSellPostFragment, 11)
            )

            calenderDateTimeDialogBinding.avatarCard.setOnClickListener(
                CreateSellPostClickListener(this@CreateSellPostFragment, 12)
            )

            calenderDateTimeDialogBinding.footerLayout.setOnClickListener(
                CreateSellPostClickListener(this@CreateSellPostFragment, 13)
            )
            calenderDateTimeDialogBinding.actionButton.setOnClickListener(
                CreateSellPostClickListener(this@CreateSellPostFragment, 14)
            )
            calenderDateTimeDialogBinding.bottomLayout.setOnClickListener(
                CreateSellPostClickListener(
                    this@CreateSellPostFragment, 15
                )
            )
            calenderDateTimeDialogBinding.contentLayout.setOnClickListener(
                CreateSellPostClickListener(
                    this@CreateSellPostFragment, 16
                )
            )
            calenderDateTimeDialogBinding.rootLayout.setOnClickListener(
                CreateSellPostClickListener(
                    this@CreateSellPostFragment, 17
                )
            )

            // Shown only after the adapter and all listeners are attached.
            show()
        }
    }

    /**
     * Shows a bottom sheet dialog with the product categories in a three-column grid.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showCategoryDialog() {
        // 1. Inflate the layout for the dialog
        categoryDialogBinding = CategoryDialogBinding.inflate(
            layoutInflater,
            null, false
        )

        // Create the dialog
        categoryDialog = BottomSheetDialog(requireContext())
        categoryDialog.setContentView(categoryDialogBinding.root)

        // The first access runs the lazy initializer; the getLanguage() result is passed to the
        // adapter as its category argument.
        val category = (categoryArgsLazy.value as CategoryArgs).getLanguage()

        val productCategoryAdapter = ProductCategoryAdapter(
            this@CreateSellPostFragment,
            category
        )

        categoryDialogBinding.rvCategories.adapter = productCategoryAdapter
        // A vertical staggered grid with 3 columns.
        categoryDialogBinding.rvCategories.layoutManager = StaggeredGridLayoutManager(
            3,
            LinearLayoutManager.VERTICAL
        )

        // Cancels the previous sheet's collection so only the newest adapter receives
        // categoryState updates.
        categoryJob?.cancel()
        // Each categoryState value's data is submitted to this sheet's adapter.
        categoryJob = observeStateFlow(
            viewLifecycleOwner,
            sellViewModel.categoryState.asStateFlow()
        ) { productCategoryAdapter.submitList(it.data) }

        categoryDialog.show()
    }

    fun showDefaultDialog(
        buttonId: Int
    ){
        // CreatePost uses the first title/message pair; every other screen type uses the second
        // pair.
        val title = if(args.screenType == AppScreens.CreatePost.name) getString(2131951910) else getString(2131951914)
        val promoType = if (args.screenType == AppScreens.CreatePost.name) {
            getString(2131951984)
        } else {
            getString(2131951986)
        }
        showDialog(buttonId, title, promoType)
    }

    fun showDialog(
        buttonId: Int,
        title: String,
        message: String
    ) {
        // The icon also depends on screen type. Confirm goes to TokenRequestLambda with the
        // clicked buttonId, and dismiss goes to CreateSellPostCallback.
        DialogHelper.showAlertDialog(
            context = requireContext(),
            inflater = layoutInflater,
            icon = if (args.screenType == AppScreens.CreatePost.name) 2131165517
            else 2131165467,
            title = title,
            message = message,
            button = getString(2131951845),
            buttonCancelText = getString(2131951751),
            cancellable = true,
            onConfirm = TokenRequestLambda(buttonId, 2, this),
            onDismiss = CreateSellPostCallback(this, 4)
        )
    }

    @SuppressLint("SetTextI18n")
    private fun updateCalendarHeader() {
        // Locale.US keeps the full month name and four-digit year in English whatever the device
        // locale.
        val dateFormat = SimpleDateFormat(
            "MMMM yyyy",
            Locale.US
        )

        // Moves the shared calendar to day 1 of the shown month; hour and minute are left as they
        // were.
        calendar.set(
            currentYear,
            currentMonth,
            1
        )

        calenderDateTimeDialogBinding.nameView.text =
            dateFormat.format(
                calendar.time
            )

        // Sends the view model exactly the string shown in the header, read back from the view.
        sellViewModel.handlePromotionEvent(
            MonthYearChanged(
                calenderDateTimeDialogBinding.nameView.text.toString()
            )
        )

        val currentMonthYear: String =
            dateFormat.format(
                calendar.time
            )

    }

    fun changeMonth(
        offset: Int
    ) {
        // A step past either end of the year wraps. Example: currentMonth 11 with offset 1 gives
        // 12, then becomes 0 and the year increases; 0 with offset -1 becomes 11 and the year
        // decreases.
        currentMonth += offset

        if (currentMonth > 11) {
            currentMonth = 0
            currentYear++
        } else if (currentMonth < 0) {
            currentMonth = 11
            currentYear--
        }
        val days = listOf("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT")
        val daysInMonth: ArrayList<String> =
            getDaysInMonth(currentYear, currentMonth)

        // Combine the headers and the days
        val combinedList = ArrayList<String>()
        combinedList.addAll(days)
        combinedList.addAll(daysInMonth)


        // Runs after getDaysInMonth; both set the calendar to day 1 of the same month, so the
        // header and the grid agree.
        updateCalendarHeader()
        calendarAdapter.items = combinedList
        // Replaces the whole item list, so the entire grid is redrawn.
        calendarAdapter.notifyDataSetChanged()
    }

    // Also moves the shared calendar to day 1 of the given month, as a side effect callers rely
    // on.
    fun getDaysInMonth(
        year: Int,
        month: Int
    ): ArrayList<String> {
        // Set the calendar to the first day of the month
        calendar.set(
            year,
            month,
            1
        )

        // Get the day of the week for the first day of the month (e.g., SUNDAY = 1, MONDAY = 2, ...)
        val firstDayOfWeek =
            calendar.get(Calendar.DAY_OF_WEEK)

        // Get the total number of days in the month
        val daysInMonth =
            calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Create a list to hold all calendar items (days + empty slots)
        val daysList =
            ArrayList<String>()

        // Logs the computed weekday and month length on every call.
        Log.d(
            "CreateSellPostFragment",
            "firstDayOfWeek = $firstDayOfWeek , daysInMonth = $daysInMonth"
        )
        // Add empty slots if the first day is not Sunday (SUNDAY = 1)
        // (firstDayOfWeek - 1) gives us the number of preceding days
        // e.g., if the month starts on Wednesday (4), we add 3 empty slots.
        for (i in 1 until firstDayOfWeek) {
            // Blank strings act as spacer cells in the day grid.
            daysList.add(
                ""
            )
        }


        Log.d(
            "CreateSellPostFragment",
            "daysList = $daysList"
        )
        // Populate the list with the actual days of the month
        for (day in 1..daysInMonth) {
            // Day numbers are added as strings, from 1 up to the month's actual length, so
            // leap-year February yields 29.
            daysList.add(day.toString())
        }

        // Example: a 31-day month starting on Saturday (7) gives 6 blanks and 31 days, 37 entries;
        // with the 7 headers that makes 44 cells, 7 rows in the 7-column grid.
        return daysList
    }

    // Formats whatever the shared calendar currently holds, on a 12-hour clock with an English
    // AM/PM marker.
    fun getCurrentDateTimeString(): String {
        val sdf =
            SimpleDateFormat("MMM/dd/yyyy hh:mm a", Locale.ENGLISH)
        return sdf.format(calendar.time)
    }



    @SuppressLint("ClickableViewAccessibility")
    fun setAmPmSelected(isAm: Boolean) {
        // The two views always get opposite styles: when isAm is true, titleView takes the first
        // background/colour pair and valueView the second, and the pairs swap otherwise.
        if (isAm) {
            calenderDateTimeDialogBinding.titleView.setBackgroundResource(
                2131034170
            )
            calenderDateTimeDialogBinding.titleView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    2131034172
                )
            )

            calenderDateTimeDialogBinding.valueView.setBackgroundResource(
                2131034171
            )
            calenderDateTimeDialogBinding.valueView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    2131034925
                )
            )
        } else {
            calenderDateTimeDialogBinding.titleView.setBackgroundResource(
                2131034171
            )
            calenderDateTimeDialogBinding.titleView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    2131034925
                )
            )

            calenderDateTimeDialogBinding.valueView.setBackgroundResource(
                2131034170
            )
            calenderDateTimeDialogBinding.valueView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    2131034172
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not retained; the binding accessor throws
        // from here on.
        _binding = null
    }

    companion object{
         /**
          * JvmStatic exposes this as a static method for Java callers. Each path ends by showing
          * exactly one of the two dialogs.
          */
         @JvmStatic
         fun handlePromotionResult(
            fragment: CreateSellPostFragment,
            selectedAsButtonId: Int,
            promotionTimeDate: String
        ) {

            // Only the CreatePost screen type can reach the countdown dialog; any other type falls
            // through to the default dialog at the end.
            val getScreenType = fragment.args.screenType

            if (getScreenType == AppScreens.CreatePost.name) {

                // Blank strings, and strings of 5 characters or fewer, skip parsing and go to the
                // else branch.
                if (promotionTimeDate.isNotBlank() && promotionTimeDate.length > 5) {
                    Log.d("LogData", "CreateSellPostFragment: if state")
                    val title: String
                    val message: String
                    try {
                        // 1. Parse the selected promotion date
                        val selectedDateTime = LocalDateTime.parse(
                            promotionTimeDate,
                            DateFormats.get()
                        )
                        val now = LocalDateTime.now()

                        // 2. Define the end of the current day
                        val endOfToday = LocalDateTime.of(now.toLocalDate(), LocalTime.MAX)

                        // 3. A time that has already passed or equals the end of today shows the default dialog
                        val isPromotionStartingNowOrLater =
                            selectedDateTime.isBefore(now) || selectedDateTime.isEqual(endOfToday)

                        if (isPromotionStartingNowOrLater) {
                            Log.d(
                                "PromotionDebug",
                                "Promotion starts now or is at the end of the day -> Showing default dialog"
                            )
                            fragment.showDefaultDialog(selectedAsButtonId)
                            return
                        }

                        // If the promotion starts in the future, show the countdown
                        val duration = Duration.between(now, selectedDateTime)
                        val days = duration.toDays()
                        val hours = duration.toHours() % 24
                        val minutes = duration.toMinutes() % 60

                        // The largest non-zero unit wins: with 1 day 3 h 20 min the days text uses
                        // 1; with 0 days 2 h 45 min the hours text uses 2; with 45 min the minutes
                        // text uses 45, and under one minute it uses 0.
                        title = when {
                              days > 0 -> "\u1015\u102d\u102f\u1037\u1005\u103a\u1010\u1004\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104a \u1015\u101b\u102d\u102f\u1019\u102d\u102f\u1038\u101b\u103e\u1004\u103a\u1038 $days \u101b\u1000\u103a\u1010\u103d\u1004\u103a\u1005\u1010\u1004\u103a\u1015\u102b\u1019\u100a\u103a"

                            hours > 0 -> "\u1015\u102d\u102f\u1037\u1005\u103a\u1010\u1004\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104a \u1015\u101b\u102d\u102f\u1019\u102d\u102f\u1038\u101b\u103e\u1004\u103a\u1038 $hours \u1014\u102c\u101b\u102e\u1010\u103d\u1004\u103a\u1005\u1010\u1004\u103a\u1015\u102b\u1019\u100a\u103a"

                            else -> "\u1015\u102d\u102f\u1037\u1005\u103a\u1010\u1004\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104a \u1015\u101b\u102d\u102f\u1019\u102d\u102f\u1038\u101b\u103e\u1004\u103a\u1038 $minutes \u1019\u102d\u1014\u1005\u103a\u1010\u103d\u1004\u103a\u1005\u1010\u1004\u103a\u1015\u102b\u1019\u100a\u103a"
                        }

                        // The message follows the same days, hours, minutes choice as the title,
                        // so both show the same unit and number.
                        message = when {
                            days > 0 -> "\u101e\u1004\u103a\u104f\u1000\u102f\u1014\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1021\u1010\u103d\u1000\u103a \u1021\u101b\u1031\u102c\u1004\u103a\u1038\u1015\u102d\u102f\u1037\u1005\u103a\u1010\u1004\u103a\u1001\u103c\u1004\u103a\u1038 \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b \u1015\u101b\u102d\u102f\u1019\u102d\u102f\u1038\u101b\u103e\u1004\u103a\u1038\u101e\u100a\u103a $days \u101b\u1000\u103a\u1010\u103d\u1004\u103a\u1005\u1010\u1004\u103a\u1015\u102b\u1019\u100a\u103a\u104b"

                            hours > 0 -> "\u101e\u1004\u103a\u104f\u1000\u102f\u1014\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1021\u1010\u103d\u1000\u103a \u1021\u101b\u1031\u102c\u1004\u103a\u1038\u1015\u102d\u102f\u1037\u1005\u103a\u1010\u1004\u103a\u1001\u103c\u1004\u103a\u1038 \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b \u1015\u101b\u102d\u102f\u1019\u102d\u102f\u1038\u101b\u103e\u1004\u103a\u1038\u101e\u100a\u103a $hours \u1014\u102c\u101b\u102e\u1010\u103d\u1004\u103a\u1005\u1010\u1004\u103a\u1015\u102b\u1019\u100a\u103a\u104b"

                            else -> "\u101e\u1004\u103a\u104f\u1000\u102f\u1014\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1021\u1010\u103d\u1000\u103a \u1021\u101b\u1031\u102c\u1004\u103a\u1038\u1015\u102d\u102f\u1037\u1005\u103a\u1010\u1004\u103a\u1001\u103c\u1004\u103a\u1038 \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b \u1015\u101b\u102d\u102f\u1019\u102d\u102f\u1038\u101b\u103e\u1004\u103a\u1038\u101e\u100a\u103a $minutes \u1019\u102d\u1014\u1005\u103a\u1010\u103d\u1004\u103a\u1005\u1010\u1004\u103a\u1015\u102b\u1019\u100a\u103a\u104b"
                        }

                    } catch (e: Exception) {

                        // Catches any exception from parsing or the arithmetic, logs the raw input
                        // and shows the default dialog.
                        Log.d(
                            "DateTimeParse",
                            "Invalid date format: $promotionTimeDate",
                            e
                        )

                        fragment.showDefaultDialog(selectedAsButtonId)
                        return

                    }

                    // Reached only after the try assigned both title and message, because every
                    // other path in the try or catch has already returned.
                    fragment.showDialog(selectedAsButtonId, title, message)
                    return

                } else {

                    // Only logs; control then continues to the default dialog below.
                    Log.d("LogData", "CreateSellPostFragment: else state")

                }

            }

            // Shown for non-CreatePost screens and for blank or too-short promotion strings.
            fragment.showDefaultDialog(selectedAsButtonId)

        }
    }
}
