package app.sell.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

/** The promotion calendar's grid: the weekday labels, then the month's days. */
class DayPickerAdapter(var items: List<String>, val fragment: CreateSellPostFragment) :
    RecyclerView.Adapter<DayPickerAdapter.DayHolder>() {

    class DayHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DayHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        holder.textView.text = items[position]
    }

    override fun getItemCount() = items.size
}
