package app.model

/** The sell form's argCreateScreenType values. */
enum class AppScreens { CreatePost, EditPost }
