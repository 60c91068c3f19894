package event

/** The search's end-of-loading signal SearchLoadingCollector turns the loading flag off on. */
object SearchLoadingEvent
