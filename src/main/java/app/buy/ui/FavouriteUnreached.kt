// The favourite helpers' first-commit lines that the sell detail's favourite join replaced,
// verbatim (out of the build: build/left-out.txt). FavouriteIconUpdater now takes the button and
// FeedbackMessageLambda any Fragment, so the buy and sell details share them; kind 3 of
// app/flow/SellDetailClickListener now also shows the favourite's result.
// ---- app/buy/ui/FavouriteIconUpdater.kt
class FavouriteIconUpdater(private val fragment: BuyDetailFragment) {
        fragment.binding.favouriteBinding.btnFavourite.setImageResource(
// ---- app/buy/ui/FeedbackMessageLambda.kt
class FeedbackMessageLambda (private val fragment: BuyDetailFragment) {
// ---- app/flow/SellDetailClickListener.kt
                        // Only ShowToast events are shown; every other event type is dropped.
