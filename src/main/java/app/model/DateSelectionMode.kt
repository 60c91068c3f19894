package app.model

/** Which promotion date the calendar sheet sets (CreateSellPostClickListener 0 and 1). */
enum class DateSelectionMode { START, END }
