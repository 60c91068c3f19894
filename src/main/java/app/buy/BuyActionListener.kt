package app.buy

/** Opens a buy post's detail from a post row. */
interface BuyActionListener {
    fun openBuyDetail(postId: Int, userId: Int)
}
