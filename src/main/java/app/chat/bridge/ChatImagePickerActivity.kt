package app.chat.bridge

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import extensions.getFilePath
import java.io.File

/**
 * The chat page's gallery picker (ChatWebChromeClient opens it for an image input): it opens the
 * gallery, copies the picked image into the app's cache and answers with that file's file:// uri under
 * "filePath", which the chat box hands to the page. Nothing picked or readable: no answer.
 */
class ChatImagePickerActivity : ComponentActivity() {
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        val uri = res.data?.data
        val filePath = if (res.resultCode == RESULT_OK && uri != null) getFilePath(uri, this) else null
        if (filePath != null) setResult(RESULT_OK, Intent().putExtra("filePath", File(filePath).toUri().toString()))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) galleryLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
    }
}
