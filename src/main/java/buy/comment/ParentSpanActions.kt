package buy.comment

import com.peltebex.imyanmarmarket.core.domain.model.CommentVO

/**
 * The tap on a reply's leading parent name (ReplyAdapter's action spans). The reply carries only
 * that name, so the tap has nothing to open.
 */
class ParentSpanActions(val holder: ReplyViewHolder, val parent: CommentVO) : () -> Unit {
    override fun invoke() = Unit
}
