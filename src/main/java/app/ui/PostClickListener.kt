/*
 * Handles taps on a MyPostViewHolder card. Type 0, the card tap, opens the post when mine is true
 * and shows the options sheet otherwise. Any other type, used for the close button, shows the
 * sheet only when mine is false.
 */
package app.ui

import android.view.View
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

class PostClickListener(
    val holder: MyPostViewHolder,
    val post: PostVO?,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val base = holder as MyPostViewHolder
                // post!! throws when the listener was built with a null post; a missing user gives
                // user ID 0.
                val p = post!!
                if (base.mine) {
                    val userTo = p.user
                    val toId = userTo?.uuid ?: 0
                    base.delegate.openPost(p.uuid, toId, false)
                } else {
                    val userTo = p.user
                    val toId = userTo?.uuid ?: 0
                    base.showOptions(p.uuid, toId)
                }
            }

            else -> {
                val base = holder as MyPostViewHolder
                val p = post!!
                if (!base.mine) {
                    val u = p.user
                    val to = u?.uuid ?: 0
                    base.showOptions(p.uuid, to)
                }
            }
        }
    }
}
