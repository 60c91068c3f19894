package ui

/** A change the search filter screen reports (conditions or categories picked). */
abstract class UiEvent
