package enums

/** What the buy post/comment form is doing. */
enum class PostMode { CREATE, UPDATE, REPLY, REPLY_TO_POST, REPLY_TO_COMMENT }
