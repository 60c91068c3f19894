package buy.presentation.adapter

import com.peltebex.imyanmarmarket.core.domain.model.CommentVO
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

/**
 * Equality lambdas for list diffing. Identity compares id, or uuid for posts. Contents compare
 * whole items with ==.
 */
internal object ItemDiffCallbacks {
    // --- CommentVO DiffItem ---
    // Items are the same if their IDs match.
    val COMMENT_ID_DIFF = { oldItem: CommentVO, newItem: CommentVO ->
        oldItem.id == newItem.id
    }
    // Contents are the same if the items are equal.
    val COMMENT_CONTENT_DIFF = { oldItem: CommentVO, newItem: CommentVO ->
        oldItem == newItem
    }

    // --- PostVO DiffItem ---
    val POST_UUID_DIFF = { oldItem: PostVO, newItem: PostVO ->
        oldItem.uuid == newItem.uuid
    }
    val POST_CONTENT_DIFF = { oldItem: PostVO, newItem: PostVO ->
        oldItem == newItem
    }

    // --- Reply (CommentVO) DiffItem ---
    val REPLY_ID_DIFF = { oldItem: CommentVO, newItem: CommentVO ->
        oldItem.id == newItem.id
    }
    /**
     * Replies are CommentVO too, so these match the comment rules. They are kept separate so
     * either set can change alone.
     */
    val REPLY_CONTENT_DIFF = { oldItem: CommentVO, newItem: CommentVO ->
        oldItem == newItem
    }
}
