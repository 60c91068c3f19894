package app.buy

/** Receives taps on buy post rows: the post and its owner. */
interface BuyActionListener {
    fun onPostClick(postId: Int, ownerId: Int)
}
