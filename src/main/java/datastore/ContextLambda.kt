/*
 * A function object that ignores its Context and always returns an empty list.
 */
package datastore

import android.content.Context

object ContextLambda : (Context) -> List<Nothing> {
    override fun invoke(context: Context): List<Nothing> {
        return emptyList()
    }
}
