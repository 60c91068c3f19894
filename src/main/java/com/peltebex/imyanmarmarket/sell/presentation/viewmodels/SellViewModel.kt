/*
 * Holds state as public MutableStateFlows and one-off signals as Channels, and starts its work by
 * launching helper objects in viewModelScope with this instance passed in, so those helpers can
 * reach its flows and channels. Form events run on a dispatcher limited to one coroutine at a
 * time, while each fetch or filter call starts its own coroutine. Picker events edit
 * promotionState, and a CalendarSubmitted event turns that state into one "yyyy-MM-dd HH:mm:ss"
 * string, which is published through monthYearInput and its read-only monthYear view.
 */
package com.peltebex.imyanmarmarket.sell.presentation.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.buy.BuyApiRepository
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import categorystate.CategoryState
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.events.CalendarSubmitted
import app.events.DayChanged
import app.events.MonthYearChanged
import app.events.TimeChanged
import app.form.ImhAdPostState as AdPostListState
import app.form.CalendarFormState as CalendarState
import app.form.CreateSellPostFormState
import app.form.CarsDbAdPostState as ExtraAdPostListState
import app.form.SellPostDetailState
import app.sell.coroutines.LoadSellDetailCoroutine
import app.sell.coroutines.LoadSellPostsCoroutine
import app.sell.coroutines.PostContactCountLoader
import app.sell.coroutines.SellEventHandler
import app.sell.usecases.SellUseCases
import auth.AuthAction as UploadSellImage
import picker.PickerEvent

class SellViewModel(val repository: SellUseCases, val sessionStore: BuyApiRepository): ViewModel() {


    /**
     * Starts as PagingData.empty(), so a list bound to it shows nothing until a new value is
     * emitted.
     */
    val formState = MutableStateFlow<PagingData<PostVO>>(PagingData.empty())
    val isLoading = MutableStateFlow(false)
    val isRefreshing = MutableStateFlow(false)

    val imageState = MutableStateFlow(SellPostDetailState())
    val categoryState = MutableStateFlow(CategoryState())
    /**
     * The arguments are positional, so any reordering of CreateSellPostFormState's parameters must
     * be mirrored here.
     */
    val postFormState = MutableStateFlow(
        CreateSellPostFormState(
            "", null, Int.MAX_VALUE, null, emptyList(), null, emptyList(), null,
            Int.MAX_VALUE, null, "", null, Long.MAX_VALUE, null, "", null, "", null, "", null, "", null, 0L,
            null, 0, null, "", null, "", null
        )
    )
    val locationState = MutableStateFlow(SellPostDetailState())
    /**
     * Channel() with no capacity is a rendezvous channel: send suspends until a collector
     * receives, and each value reaches only one collector.
     */
    val eventChannel = Channel<Any>()


    /**
     * Each call launches a new coroutine and never cancels an earlier one, so repeated calls load
     * in parallel; all of them stop when the ViewModel is cleared.
     */
    fun fetchPostById(postId: Int, token: String) {
        viewModelScope.launch { LoadSellDetailCoroutine(postId, this@SellViewModel, token)() }
    }

    /** Counts a tap on the phone button (PostContactCountLoader). */
    fun loadPostContactCount(postId: Int) {
        viewModelScope.launch { PostContactCountLoader(this@SellViewModel, postId)() }
    }

    /** Form events one at a time, in order: each replaces postFormState with a copy of it. */
    private val formEvents = Dispatchers.IO.limitedParallelism(1)

    fun uploadSellImage(event: UploadSellImage) {
        // Without formEvents this would run on viewModelScope's Main dispatcher; here only one
        // handler runs at any instant, but a handler that suspends lets the next one start.
        viewModelScope.launch(formEvents) { SellEventHandler(event, this@SellViewModel)() }
    }

    val promotionState = MutableStateFlow(CalendarState("", null, "", "12", "00", null))

    /**
     * Despite its name, CalendarSubmitted writes the full formatted date-time string here, or ""
     * when the month name is unknown.
     */
    val monthYearInput = MutableStateFlow("")
    val monthYear: StateFlow<String> = monthYearInput.asStateFlow() // Expose a StateFlow for consumers


    /**
     * The when is a statement, so a PickerEvent of any other type is ignored; each update is an
     * atomic read-modify-write of promotionState.
     */
    fun handlePromotionEvent(event: PickerEvent)  {
        when(event) {
            is DayChanged -> promotionState.update { it.copy(day = event.day) }
            is MonthYearChanged -> {
                promotionState.update { it.copy(monthYear = event.monthYear) }
                Log.d("LogData", "sellViewModel: onCreatePromotionSellPostEvent MonthUpdate: ${promotionState.value.monthYear}")
            }
            is TimeChanged -> {
                // A null field keeps the old value, so an event carrying only hour = "3" leaves
                // minute and isAM unchanged.
                promotionState.update {
                    it.copy(
                        hour = event.hour ?: it.hour,
                        minute = event.minute ?: it.minute,
                        isAM = event.isAM ?: it.isAM
                    )
                }
            }
            is CalendarSubmitted -> {

                // The state is read once, so updates that arrive while this branch runs cannot mix
                // into one result.
                val currentStateCalendar = promotionState.asStateFlow().value

                // The current time in the default time zone fills in any part that is missing
                // below.
                val calendar = Calendar.getInstance()

                // Expects "MonthName Year" split on spaces; an empty value falls back to the
                // current English month name and year, and only the first two parts are used.
                val monthYear = currentStateCalendar.monthYear.takeIf { it.isNotEmpty() }
                    ?.split(" ")
                    ?: listOf(
                        SimpleDateFormat("MMMM", Locale.ENGLISH).format(calendar.time),
                        SimpleDateFormat("yyyy", Locale.ENGLISH).format(calendar.time)
                    )
                // A one-word monthYear gives fewer than two parts, so the current time is used
                // unchanged.
                val formattedDateTime = if (monthYear.size < 2) {
                    Log.d("LogData", "sellViewModel: Invalid monthYear format: ${currentStateCalendar.monthYear}")
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(calendar.time)
                } else {
                    val monthAbbreviations = mapOf(
                        "January" to "01", "February" to "02", "March" to "03",
                        "April" to "04", "May" to "05", "June" to "06",
                        "July" to "07", "August" to "08", "September" to "09",
                        "October" to "10", "November" to "11", "December" to "12"
                    )

                    // Keys are full English names only, so an abbreviated or translated month
                    // yields null and the whole result becomes "".
                    val month = monthAbbreviations[monthYear[0]] // Convert month name to number
                    if (month == null) {
                        ""
                    } else {
                        val year = monthYear[1]
                        // An empty day falls back to today's day of the month, and padStart below
                        // turns "7" into "07".
                        val day = currentStateCalendar.day.takeIf { it.isNotEmpty() }
                            ?: SimpleDateFormat("dd", Locale.ENGLISH).format(calendar.time)

                        // Hour and minute are held as strings and compared as such
                        val hour = currentStateCalendar.hour.takeIf { it > "0" }
                            ?: calendar.get(Calendar.HOUR)

                        // Only an empty string, or one starting with a character below '0', takes
                        // the fallback here.
                        val minute = currentStateCalendar.minute.takeIf { it >= "0" }
                            ?: calendar.get(Calendar.MINUTE)
                        val isAM = currentStateCalendar.isAM
                            ?: (calendar.get(Calendar.AM_PM) == Calendar.AM)

                        // Manually construct yyyy-MM-dd format
                        val formattedDate = "$year-$month-${day.padStart(2, '0')}" // Ensures yyyy-MM-dd format
                        // Example: hour "3", minute "5", isAM false gives "03:05 PM".
                        val formattedTime = "${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')} ${if (isAM) "AM" else "PM"}"
                        Log.d("LogData", "sellViewModel: getFormattedDateTime: $formattedDate $formattedTime")
                        try {
                            // The 12-hour input pattern with AM/PM feeds a 24-hour output, so
                            // "03:05 PM" becomes "15:05:00", and seconds are always 00;
                            // SimpleDateFormat is lenient by default, so a day past the month's
                            // end rolls into the next month.
                            val inputFormat = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH)
                            val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                            val date = inputFormat.parse("$formattedDate $formattedTime")
                            if (date != null) {
                                outputFormat.format(date)
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            // A parse failure yields the current time in the same output format
                            // rather than an empty string.
                            Log.d("LogData", "sellViewModel: Date Parsing Error: ${e.message}")
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(calendar.time)
                        }
                    }
                    }


                // StateFlow skips values equal to the current one, so submitting the same date and
                // time twice emits only once.
                monthYearInput.value = formattedDateTime
                Log.d("LogData", "SellViewModel: formattedDateTime: $formattedDateTime")
            }
        }
    }

    val isPromotionEnabled = MutableStateFlow(false)

    val dateState = MutableStateFlow(AdPostListState(emptyList(), true, true))
    val timeState = MutableStateFlow(ExtraAdPostListState(emptyList(), true, true))

    /**
     * These are also rendezvous channels: a sender waits until the UI collects.
     */
    val navigationChannel = Channel<Any>()
    val toastChannel = Channel<Any>()
    val errorChannel = Channel<Any>()
    val resultChannel = Channel<Any>()
    /**
     * with(...) { invoke() } is the same as calling the loader directly; each call starts another
     * load beside any that are still running.
     */
    fun filterSellPosts(body: SellPostListFilterBody) {
        viewModelScope.launch { with(LoadSellPostsCoroutine(body, this@SellViewModel)) { invoke() } }
    }

}
