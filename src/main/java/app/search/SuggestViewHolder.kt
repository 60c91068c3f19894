/*
 * Holds a suggestion row and the search fragment for its taps, finding the description view once
 * when the holder is created.
 */
package app.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment

/** A row of suggest_item_row; taps go to [fragment]. */
class SuggestViewHolder(view: View, val fragment: SearchFragment) : RecyclerView.ViewHolder(view) {
    val binding = Binding(view.findViewById(R.id.description))

    /**
     * Holds only the description view.
     */
    class Binding(val description: TextView)
}
