package categorystate

/** The sell form's category list state (its fields come with the screen that reads it). */
class CategoryState
