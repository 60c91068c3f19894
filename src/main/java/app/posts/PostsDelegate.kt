package app.posts

/** What the post rows of the account lists ask their screen to do with a post. */
interface PostsDelegate {
    fun openPost(postId: Int, userId: Int, isSell: Boolean)

    fun editPost(postId: Int)

    fun deletePost(postId: Int)
}
