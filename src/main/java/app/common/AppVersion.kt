package app.common

/**
 * Version name with its numeric version.
 */
data class AppVersion(
    val versionName: String,
    val versionNumber: Long
) {
}
