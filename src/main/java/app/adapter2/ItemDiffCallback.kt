/*
 * Holds the comparator pairs the list adapters hand to LambdaDiffCallback, one saying whether two
 * entries are the same item and one whether its contents are unchanged.
 */
package app.adapter2

import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import model.AccountMenuItem

class ItemDiffCallback {
    companion object {
        /**
         * Identity is the type alone, so two menu entries of the same type are matched as one item
         * and any other difference counts as a content change.
         */
        val ITEM_ID_COMPARATOR: (oldItem: AccountMenuItem, newItem: AccountMenuItem) -> Boolean = { old, new ->
            old.type == new.type
        }

        val ITEM_CONTENT_COMPARATOR : (oldItem: AccountMenuItem, newItem: AccountMenuItem) -> Boolean = { old, new ->
            old == new
        }

        /**
         * The three post pairs compare alike, by uuid and then full equality; MyPostsAdapter,
         * SellBuyPostsAdapter and MyPostsCardAdapter each use their own pair.
         */
        val POST_ID_COMPARATOR: (oldItem: PostVO, newItem: PostVO) -> Boolean = { old, new ->
            old.uuid == new.uuid
        }

        val POST_CONTENT_COMPARATOR: (oldItem: PostVO, newItem: PostVO) -> Boolean = { old, new ->
            old == new
        }

        val SELL_POST_ID_COMPARATOR: (oldItem: PostVO, newItem: PostVO) -> Boolean = { old, new ->
            old.uuid == new.uuid
        }

        val SELL_POST_CONTENT_COMPARATOR: (oldItem: PostVO, newItem: PostVO) -> Boolean = { old, new ->
            old == new
        }

        val BUY_POST_ID_COMPARATOR: (oldItem: PostVO, newItem: PostVO) -> Boolean = { old, new ->
            old.uuid == new.uuid
        }

        val BUY_POST_CONTENT_COMPARATOR: (oldItem: PostVO, newItem: PostVO) -> Boolean = { old, new ->
            old == new
        }
    }
}
