package app.result

/** A comment deletion's outcome (BuyFlowCollector mode 0). */
sealed class ResultWithPosition

object Idle : ResultWithPosition()
