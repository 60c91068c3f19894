package app.listener

/** Told when an index is selected and when the last one is reset (TextViewListener). */
interface IndexListener {
    fun onIndexSelected(currIndex: Int)

    fun onIndexReset(lastIndex: Int)
}
