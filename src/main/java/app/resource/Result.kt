package app.resource

/**
 * Outcome of a local database write.
 */
sealed class Result<out T>

object DbSuccess : Result<Nothing>()
object DbFailure : Result<Nothing>()
