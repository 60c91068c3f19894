package app.image.transform

/** How ImageLoader crops an image: AVATAR crops it to a circle. */
enum class CropTransform { AVATAR }
