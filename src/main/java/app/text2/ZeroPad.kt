package app.text2

/** [value] padded with leading zeros to [width] characters ("5" -> "05"). */
fun zeroPad(width: Int, value: String): String = value.padStart(width, '0')
