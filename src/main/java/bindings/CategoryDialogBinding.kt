package bindings

import android.view.View

/** A binding held as its root and its parts (header, card, image; or row, button); [kind] names the layout. */
class CategoryDialogBinding(val root: View, val first: Any?, val second: Any?, val third: Any?, val kind: Int) {
    constructor(root: View, kind: Int, second: Any?, third: Any?) : this(root, null, second, third, kind)
}

/** Finds a child view by id under a bound parent. */
object ViewLookup {
    fun <T : View> o(root: View, id: Int): T? = root.findViewById(id)
}
