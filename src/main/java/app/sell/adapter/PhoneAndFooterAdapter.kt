/*
 * Binds phone numbers into item_phone rows, each holder receiving the fragment; copy and dial
 * clicks go to PhoneClickListener with the number and mode 0 or 1.
 */
package app.sell.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sell.holder.PhoneClickListener
import app.sell.holder.SellDetailViewHolder
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellDetailFragment

/** The phone sheet's rows: each of [dataSource]'s numbers with its copy and dial buttons. */
class PhoneAndFooterAdapter(private val fragment: SellDetailFragment) : RecyclerView.Adapter<SellDetailViewHolder>() {
    /**
     * Nothing here notifies on change, so callers refresh the adapter after changing it.
     */
    var dataSource: MutableList<String> = mutableListOf()

    override fun getItemCount() = dataSource.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SellDetailViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_phone, parent, false), fragment
    )

    override fun onBindViewHolder(holder: SellDetailViewHolder, position: Int) {
        val phone = dataSource[position]
        holder.binding.phoneText.text = phone
        // Listeners are replaced on each bind, so a recycled row never keeps an old number.
        holder.binding.copyButton.setOnClickListener(PhoneClickListener(holder, phone, 0))
        holder.binding.dialButton.setOnClickListener(PhoneClickListener(holder, phone, 1))
    }
}
