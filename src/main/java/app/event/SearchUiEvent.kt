package app.event

/** A one-off event the search screen receives from SearchViewModel. */
abstract class SearchUiEvent

/** Results arrived (SellPostsLoader): the screen hides its not-found image. */
class DismissEvent : SearchUiEvent()

/** Nothing to report. */
object IdleState : SearchUiEvent()
