package ui

/** A change the search filter screen reports (conditions or categories picked). */
abstract class UiEvent {
    /** The search box's clear icon was tapped: the screen goes back to the history. */
    object SearchOnClickEvent : UiEvent()
}
