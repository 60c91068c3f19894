package app.events

/** A sell post was created or edited: its id (0 when the answer had none). */
data class SellIdEvent(
    val sellID: Int,
) : SellEvent()
