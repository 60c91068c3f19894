package app.event

// account area: AccountViewModel.imageEvents, the favourite toggle's result.
sealed class FavouriteEvent
object ShowSuccessEvent : FavouriteEvent()
object ShowErrorEvent : FavouriteEvent()
