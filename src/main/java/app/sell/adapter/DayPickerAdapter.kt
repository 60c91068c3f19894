package app.sell.adapter

import android.view.View
import android.view.ViewGroup
import app.events.DayChanged
import com.peltebex.imyanmarmarket.R
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

/** The promotion calendar's grid: the weekday labels, then the month's days; a tap picks a day. */
class DayPickerAdapter(var items: List<String>, val fragment: CreateSellPostFragment) :
    RecyclerView.Adapter<DayPickerAdapter.DayHolder>() {

    class DayHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DayHolder(TextView(parent.context))

    /** The day picked last ("" for none); it shows on the selected colour. */
    var selectedDay = ""

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val day = items[position]
        holder.textView.text = day
        holder.textView.setBackgroundResource(if (position >= 7 && day == selectedDay) R.color.am_pm_selected_bg else 0)
        // The seven weekday labels and the blank slots before the first take no tap.
        holder.textView.setOnClickListener(if (position < 7 || day.isEmpty()) null else View.OnClickListener {
            selectedDay = day
            fragment.sellViewModel.handlePromotionEvent(DayChanged(day))
            notifyDataSetChanged()
        })
    }

    override fun getItemCount() = items.size
}
