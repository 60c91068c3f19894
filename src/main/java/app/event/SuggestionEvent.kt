package app.event

/** Which list the search screen shows: history, results, or suggestions. */
sealed class SuggestionEvent

object HistoryEvent : SuggestionEvent()

object SearchEvent : SuggestionEvent()

object SuggestEvent : SuggestionEvent()
