package state

/** A loaded value with its loading flag and error message. */
data class DrawerState(val data: Any?, val isLoading: Boolean, val errorMsg: String?)
