/*
 * Serves as the result callback for two launchers of CreateSellPostFragment, chosen by the result
 * value given at construction. With 0 it receives URIs from the photo picker, appends JPG, JPEG
 * and PNG files to the fragment's dayItems, sends the whole list to the view model as a
 * PhotosChanged event and refreshes the photo adapter. Any other value reads the result as a
 * permission map and then opens the image picker, does nothing, or shows a dialog leading to
 * settings.
 */
package app.flow

import android.app.AlertDialog
import android.net.Uri
import android.util.Log
import android.widget.Toast
import account.presentation.callbacks.ActionClickListener
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import app.events.PhotosChanged
import app.sell.model.EditablePhoto
import app.sell.model.PhotoCondition
import app.util.getRealPath
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import java.io.File
import java.util.Locale

class ImagePickerResultHandler(
    private val fragment: CreateSellPostFragment,
    private val result: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        // this.result is the constructor value; the bare result parameter is the payload delivered
        // by the launcher.
        when (this.result) {
            0 -> {
                // The payload is taken as the list of picked URIs.
                val selectedList = result as List<Uri>

                when {
                    selectedList.isEmpty() -> Toast.makeText(
                        fragment.requireContext(),
                        "Choose at least one photo",
                        Toast.LENGTH_SHORT
                    ).show()

                    // The limit counts photos already stored: with 4 in dayItems, picking 7 gives
                    // 11 > 10, so the whole selection is refused and nothing is added.
                    selectedList.size + fragment.dayItems.size > 10 -> Toast.makeText(
                        fragment.requireContext(),
                        "You can only upload up to 10 photos.",
                        Toast.LENGTH_SHORT
                    ).show()

                    else -> {
                        for (uri in selectedList) {
                            val realPath =
                                uri.getRealPath(fragment.requireActivity())
                            // The extension comes from the resolved path and is lowercased, so
                            // "IMG.JPG" passes; a null path becomes an empty string with no
                            // extension, and each such file shows the toast.
                            if (listOf("jpg", "jpeg", "png")
                                    .contains(File(realPath.orEmpty()).extension.lowercase(Locale.ROOT))
                            ) {
                                if (fragment.dayItems.size <= 10) {
                                    // position is the size before adding plus one, so photos added
                                    // to an empty list get 1, 2, 3 in pick order.
                                    fragment.dayItems.add(
                                        EditablePhoto(
                                            id = System.currentTimeMillis().toInt(),
                                            uri = uri,
                                            path = realPath.orEmpty(),
                                            position = fragment.dayItems.size + 1,
                                            condition = PhotoCondition.NEW,
                                        )
                                    )
                                }
                            } else {
                                Toast.makeText(
                                    fragment.requireContext(),
                                    "Only JPG, JPEG, and PNG formats are allowed.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        // Collects the paths of entries whose path is non-empty, for the debug log
                        // below.
                        val filteredPhotos = fragment.dayItems.filter { !it?.path.isNullOrEmpty() }
                        val updatedPhotos = filteredPhotos.mapNotNull { it?.path }
                        Log.d("CreateSellPostFragment", "UpdatedPhotos = $updatedPhotos")
                        // The view model gets a copy of all of dayItems, null entries included,
                        // while the adapter below gets a copy with nulls removed.
                        fragment.sellViewModel.uploadSellImage(PhotosChanged(photos = fragment.dayItems.toList()))
                        Log.d("CreateSellPostFragment", "sellProductList = ${fragment.dayItems}")
                        fragment.sellProductPhotoAdapter.submitList(fragment.dayItems.toList().filterNotNull())
                    }
                }
            }

            else -> {
                // In the permission branch the payload is read as permission name mapped to
                // granted.
                val permissions = result as Map<String, Boolean>
                // all on an empty map is true, so an empty result opens the picker.
                val allGranted = permissions.values.all { it }
                // Asks the platform, per permission, whether a rationale should be shown; one true
                // answer is enough.
                val anyRationale = permissions.keys.any { permission ->
                    ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), permission)
                }

                when {
                    // Checked in order. If all are granted, the image-only picker opens.
                    // Otherwise, if a rationale applies, nothing happens. Otherwise a dialog offers
                    // the app's settings, and its OK runs CreateSellPostAction with result 2.
                    allGranted -> {
                        fragment.photoPickerLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }

                    anyRationale -> {}

                    else -> AlertDialog.Builder(fragment.requireContext())
                        .setTitle("Permission Needed")
                        .setMessage("This app needs storage permissions to pick images. Please grant the permissions.")
                        .setPositiveButton("OK", ActionClickListener(CreateSellPostAction(fragment = fragment, kind = 2), 3))
                        .setNegativeButton("Cancel", null)
                        .show()
                }
            }
        }
    }
}
