package app.sell.delegate

/** Opens a sell post's detail from a post card. */
interface SellDelegate {
    fun openSellDetail(postId: Int, userId: Int)
}
