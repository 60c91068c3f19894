package app.event

import state.ImageLoader

//Success state
data class SuccessState(val successMsg: String): ImageLoader()
