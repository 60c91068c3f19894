package app.events

/** A one-off result the sell screens receive from SellViewModel. */
abstract class SellEvent
