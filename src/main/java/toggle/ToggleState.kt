package toggle

/** Up to five selection flags; null means not set. */
data class ToggleState(
    val first: Boolean? = null,
    val second: Boolean? = null,
    val third: Boolean? = null,
    val fourth: Boolean? = null,
    val fifth: Boolean? = null
)
