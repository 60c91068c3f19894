/*
 * Shows CategoryOption entries as single text rows. A tap on the text sends action code 5 to
 * MenuActionClickListener with the holder and the option. Rows are matched and compared with the
 * group callbacks, and holders receive the fragment to handle selection.
 */
package app.sell.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.LambdaDiffCallback
import app.parcel.BaseViewHolder
import app.parcel.SellDetailAdapter
import app.sell.holder.SellPostTextViewHolder
import app.sell.model.CategoryOption
import app.ui.MenuActionClickListener
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

class SellPostItemAdapter(
    val delegate: CreateSellPostFragment
) : SellDetailAdapter<Any>(diffCallback) {

    companion object {
        val diffCallback = LambdaDiffCallback(
            areItemsTheSameDiff = ItemDiffCallback.groupIdCallback,
            areContentsTheSameDiff = ItemDiffCallback.groupContentCallback
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as SellPostTextViewHolder
        // A null option returns before the text or listener is set.
        val categoryOption = getItem(position) as CategoryOption? ?: return
        with(viewHolder.binding) {
            // The label is converted with toString, so a label of any type shows as its string
            // form.
            textView.text = categoryOption.label.toString()
            // The listener is set on the text view rather than the whole row, so only taps on the
            // text count.
            textView.setOnClickListener(
                MenuActionClickListener(5, viewHolder, categoryOption)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_sell_post_textview, parent, false)
        return SellPostTextViewHolder(view, delegate)
    }
}
