package app.buy.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The buy detail's arguments: the post (argBuyPostId) and its author (argBuyPostUserId). */
class BuyDetailArgs(val postId: Int, val ownerId: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = BuyDetailArgs(bundle.getInt("argBuyPostId"), bundle.getInt("argBuyPostUserId"))
    }
}
