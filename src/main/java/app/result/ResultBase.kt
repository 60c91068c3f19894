package app.result

/** A comment request's outcome (BuyEventCollector kinds 1, 3 and 5): loading, success or failure. */
sealed class ResultBase

object LoadingEvent : ResultBase()
