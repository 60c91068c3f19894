package app.profile

/** Base of the edit-profile form events (R8 had merged it into a Glide class). */
abstract class EditProfileEvent
