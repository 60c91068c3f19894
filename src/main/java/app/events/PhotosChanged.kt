/*
 * AuthAction data class holding a star-projected List, so its elements read back as Any?.
 */
package app.events

import auth.AuthAction

data class PhotosChanged(
    val photos: List<*>,
) : AuthAction()
