package conditions

/** One item condition of the search filter (1, 2 or 3) with its checkbox's text. */
data class ConditionVO(val id: Int, val name: String)
