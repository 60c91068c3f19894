package state

/** Base of a buy request's status outcome (BuyEventCollector kind 0): SuccessState or FailedState. */
abstract class ImageLoader
