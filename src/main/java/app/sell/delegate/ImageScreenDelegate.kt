package app.sell.delegate

/** Opens the photo at [position]: the detail's banner and the image viewer's pages and thumbnails. */
interface ImageScreenDelegate {
    fun onItemClick(position: Int)
}
