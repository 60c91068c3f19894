package app.date

import android.content.Context
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows the server's times ("yyyy-MM-dd HH:mm:ss") relative to now, e.g. "5 minutes ago". The
 * decompiled callers pass Kotlin's default-argument mask as [flags]; it changes nothing.
 */
class DateFormatter(val context: Context, val flags: Int = 0) {

    /** Empty for a missing or unreadable time. */
    fun format(dateTime: String?): String {
        val time = dateTime?.let { runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(it) }.getOrNull() }
            ?: return ""
        return DateUtils.getRelativeTimeSpanString(time.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
    }
}
