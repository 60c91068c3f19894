package app.date

import android.content.Context

/** Formats the server's "yyyy-MM-dd HH:mm:ss" times for the post lists: the date part. */
class DateFormatter(val context: Context) {
    fun format(date: String?): String = date?.substringBefore(' ') ?: ""
}
