/*
 * Search UI event that reports a failed update with its error message.
 */
package app.event

data class FailedUpdate(val errorMsg: String): SearchUiEvent()
