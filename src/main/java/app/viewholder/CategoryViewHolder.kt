package app.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listener.CategoryItemListener

/** A row of category_chip_item, whose root is the check box. */
class CategoryViewHolder(
    view: View,
    val language: String?,
    val delegate: CategoryItemListener,
) : RecyclerView.ViewHolder(view) {
    val binding = Binding(view)

    class Binding(val chip: View)
}
