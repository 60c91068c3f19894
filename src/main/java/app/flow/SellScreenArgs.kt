package app.flow

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The sell form's arguments: argCreateScreenType ("CreatePost"/"EditPost") and argSellPostId.
 * The form's helpers read them as screenType/actionName and postId/sellId.
 */
class SellScreenArgs(val screenType: String?, val postId: Int) : NavArgs {
    val actionName get() = screenType
    val sellId get() = postId

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            SellScreenArgs(bundle.getString("argCreateScreenType"), bundle.getInt("argSellPostId"))
    }
}
