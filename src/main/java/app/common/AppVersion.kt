package app.common

/**
 * Version name with its numeric version.
 */
data class AppVersion(
    val versionName: String,
    val versionNumber: Long
) {
}

/** The installed version (the package's versionName and version code), or null when unknown. */
fun getAppVersion(context: android.content.Context): AppVersion? = runCatching {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    AppVersion(info.versionName ?: return null, info.longVersionCode)
}.getOrNull()
