package enums

/** Where the buy detail's comment list goes after its next load: nowhere, the first or the last. */
enum class CommentFilter { NONE, FIRST, LAST, LATEST }
