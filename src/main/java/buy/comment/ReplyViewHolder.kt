/*
 * Holds one reply row of a post detail's comment list. It keeps the row's views, looked up once,
 * the detail fragment that handles its actions, and three user ids. The ids are fixed at
 * construction, so a holder reused for another reply keeps the same ones.
 */
package buy.comment

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.parcel.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Holds a reply row (item_reply_detail) and the ids its menu compares: the viewer, the post's
 * author and the author of the comment replied to.
 */
class ReplyViewHolder(
    itemView: View,
    fragment: BuyDetailFragment,
    val currentUserUuid: Int,
    val ownerUuid: Int,
    val parentAuthorUuid: Int
) : BaseViewHolder(itemView) {

    /**
     * Kept so row actions can call back into the detail screen. The holder references the fragment
     * for as long as the holder lives.
     */
    val delegate: BuyDetailFragment = fragment

    /**
     * Built at construction, so every findViewById runs once per holder rather than on each bind.
     */
    val binding = Binding(itemView)

    /** The reply row's views. */
    class Binding(view: View) {
        // Each id must exist in item_reply_detail. The properties are non-null, so a missing view
        // throws when the holder is created rather than later at bind time.
        val tvName: AppCompatTextView = view.findViewById(R.id.tv_name_reply)
        val tvDescriptionReply: AppCompatTextView = view.findViewById(R.id.tv_description_reply)
        val layoutReply: ConstraintLayout = view.findViewById(R.id.layout_reply)
        val tvDateReply: AppCompatTextView = view.findViewById(R.id.tv_date_reply)
        val tvStateReply: AppCompatTextView = view.findViewById(R.id.tv_state_reply)
        val ivCoverReply: CircleImageView = view.findViewById(R.id.iv_cover_reply)
        val ivItemReply: ShapeableImageView = view.findViewById(R.id.iv_item_reply)
        val btnReply: AppCompatTextView = view.findViewById(R.id.btn_reply_reply)
        val btnOptionReply: AppCompatImageButton = view.findViewById(R.id.btn_option_reply)
    }
}
