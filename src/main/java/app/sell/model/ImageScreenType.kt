package app.sell.model

/** Where a photo list shows: the detail's banner or the image viewer. */
enum class ImageScreenType { SELL_DETAIL, VIEW_IMAGE }
