package app.sell.delegate

/** Receives taps on sell post cards: the post and its owner. */
interface SellDelegate {
    fun onPostClick(postId: Int, ownerId: Int)
}
