/*
 * Defines a callback type that takes a post-type string, with two no-op defaults and one that
 * writes the type to the debug log.
 */
package account.presentation.callbacks

import android.util.Log

typealias PostTypeCallback = (String) -> Unit

/* ---------- Default implementations ---------- */

val defaultPostTypeCallback: PostTypeCallback = { /* no-op */ }

val logPostTypeCallback: PostTypeCallback = { type ->
    Log.d("MyFavoriteFragment", "MyFavoriteFragment: postTypeData = $type")
}

val ignorePostTypeCallback: PostTypeCallback = { /* no-op */ }
