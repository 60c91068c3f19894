package app.date

import java.time.format.DateTimeFormatter

/** The server's date-time pattern, "yyyy-MM-dd HH:mm:ss" (promotion start and end). */
object DateFormats {
    fun formatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    fun dateTimeFormatter(): DateTimeFormatter = formatter()

    fun get(): DateTimeFormatter = formatter()
}
