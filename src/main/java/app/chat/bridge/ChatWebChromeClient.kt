package app.chat.bridge

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import provider.ChatActivityProvider

/**
 * The chat page's browser hooks: the page's file chooser hands its callback to the chat box and
 * asks for the camera permission when the page captures (the chat box then takes the picture),
 * opens the gallery for images (through [ChatImagePickerActivity], which answers with the picked
 * image's file path), the system file chooser for other files; a location prompt hands
 * its callback and origin to the chat box.
 */
class ChatWebChromeClient(
    private val geolocationSetter: (GeolocationPermissions.Callback, String) -> Unit,
    private val fileChooserLauncher: ActivityResultLauncher<Intent>,
    private val activityProvider: ChatActivityProvider,
    private val fileCallbackSetter: (ValueCallback<Array<Uri>>) -> Unit,
    private val galleryLauncher: ActivityResultLauncher<Intent>,
    private val permissionLauncher: ActivityResultLauncher<Array<String>>,
) : WebChromeClient() {

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        geolocationSetter(callback, origin)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        fileCallbackSetter(filePathCallback)
        if (fileChooserParams.isCaptureEnabled) {
            permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        } else if (fileChooserParams.acceptTypes.any { it.startsWith("image/") }) {
            galleryLauncher.launch(Intent(activityProvider.context, ChatImagePickerActivity::class.java))
        } else {
            fileChooserLauncher.launch(fileChooserParams.createIntent())
        }
        return true
    }
}
