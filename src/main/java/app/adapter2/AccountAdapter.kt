/*
 * Shows the account menu as rows of AccountMenuItem, each inflated from item_account_list into an
 * AccountViewHolder that gets the owning AccountFragment. A bind fills the title and icon and
 * attaches a MenuActionClickListener. It then picks the trailing widget by item.type: a check icon
 * driven by hasUnread, or a status badge with fixed text. Recycled rows are cleared of badge and
 * check icon before the type switch sets them again.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.AccountFragment
import app.adapter.LambdaDiffCallback
import app.ui.AccountViewHolder
import app.ui.MenuActionClickListener
import app.common.getAppVersion
import model.AccountMenuItem

class AccountAdapter(private val delegate: AccountFragment) :
    ListAdapter<AccountMenuItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Read only in onBindViewHolder, so after changing it the type 2 rows must be rebound for
     * their check icon to change.
     */
    var hasUnread: Boolean = false
    /**
     * Bound position of the row whose title text equals the password string; stays 0 until that
     * row binds and is overwritten on each rebind.
     */
    var unreadItemPosition : Int = 0

    companion object {
        private val DIFF_CALLBACK = LambdaDiffCallback(
            ItemDiffCallback.ITEM_ID_COMPARATOR,
            ItemDiffCallback.ITEM_CONTENT_COMPARATOR
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as AccountViewHolder
        getItem(position)?.let { item ->
            val context = h.itemView.context

            if ( h.itemView.context.getString(R.string.password) == context.getString(item.titleRes)) {
                unreadItemPosition = h.bindingAdapterPosition
            }

            val filled = hasUnread
            h.itemView.setOnClickListener(MenuActionClickListener(0, h, item))
            h.binding.titleText.text =  context.getString(item.titleRes)
            Glide.with(h.itemView.context)
                .load(item.iconRes)
                .into(h.binding.iconButton)

            val badge: AppCompatTextView = h.binding.statusText
            // Reset first because a recycled holder may still show another item's badge or check
            // icon.
            badge.visibility = View.GONE
            h.binding.checkButton.setImageDrawable(null)

            when (item.type) {
                2 -> {
                    // The check icon follows hasUnread as read at the start of this bind.
                    h.binding.checkButton.setImageResource(if (filled) R.drawable.ic_check_filled else R.drawable.ic_check)
                }

                5 -> {
                    badge.apply {
                        visibility = View.VISIBLE
                        text = h.itemView.context.getString(R.string.coming_soon)
                    }
                }

                6 -> {
                    badge.apply {
                        visibility = View.VISIBLE
                        text = h.itemView.context.getString(R.string.version)
                    }
                }

                else -> {}
            }

            // Runs after the type switch, so for this exact icon value it replaces any type 6 text
            // with the version string holding the installed versionName, which formats as "null"
            // when getAppVersion returns null.
            if (item.iconRes == 2131165485) {
                badge.apply {
                    visibility = View.VISIBLE
                    text = h.itemView.context.getString(R.string.version, getAppVersion(context)?.versionName)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_account_list, parent, false)
        return AccountViewHolder(view, delegate)
    }
}
