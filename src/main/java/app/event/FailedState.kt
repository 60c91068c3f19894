package app.event

import state.ImageLoader

//Failed state
data class FailedState(val errorMsg: String): ImageLoader()
