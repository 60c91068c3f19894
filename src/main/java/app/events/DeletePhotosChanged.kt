/*
 * AuthAction data class holding a star-projected ArrayList, so its elements read back as Any?.
 */
package app.events

import auth.AuthAction

data class DeletePhotosChanged(
    val deletePhotos: ArrayList<*>,
) : AuthAction()
