package app.ui

import android.widget.ImageView

/** The binding of a photo item (layout_image_item, item_photo): its image; [kind] names the layout. */
class ChipDelegate(val imageView: ImageView, val kind: Int)
