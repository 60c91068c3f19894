package app.image.transform

/** How ImageLoader crops a picture: as it is, or round (CIRCLE, AVATAR). */
enum class CropTransform { DEFAULT, CIRCLE, AVATAR }
