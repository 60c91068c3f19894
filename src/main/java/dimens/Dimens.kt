package dimens

import android.content.Context

/** [dp] in pixels of the context's display. */
fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).toInt()
