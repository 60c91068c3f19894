package app.event

/** A one-off event the search screen receives from SearchViewModel. */
abstract class SearchUiEvent
