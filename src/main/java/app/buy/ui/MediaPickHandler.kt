/*
 * Handles two activity results for the buy detail comment box, chosen by the mode given at
 * construction. A picked image is stored on the fragment, previewed and turned into a file path.
 * That path is sent to the view model as a photo change, with the target chosen by the current
 * post type. A permission result either launches the image-only photo picker or, when permissions
 * were refused and no rationale can be shown, opens a dialog explaining why they are needed.
 */
package app.buy.ui

import android.app.AlertDialog
import android.net.Uri
import android.util.Log
import android.view.View
import account.presentation.callbacks.ActionClickListener
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import app.image.ImageLoader
import app.util.getRealPath
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import app.result.PhotoChangedEvent
import kotlinx.coroutines.flow.asStateFlow

// Mode 0 handles a picked photo, any other mode the permission request result
class MediaPickHandler(val fragment: BuyDetailFragment, val mode: Int) {
    fun onResult(result: Any?) {
        when (mode) {
            0 -> {
                // A null Uri, as when the picker closes without a choice, still moves focus to the
                // comment field but changes nothing else.
                val uri = result as Uri?
                fragment.binding.etWriteCommentBuyDetail.requestFocus()
                if (uri != null) {
                    fragment.commentPhotoUri = uri
                    fragment.binding.clCommentPhoto.visibility = View.VISIBLE
                    ImageLoader.loadImage(
                        fragment.binding.ivCommentPhoto,
                        fragment.commentPhotoUri.toString(), 0,
                        context = fragment.requireContext()
                    )
                    val photoUri = fragment.commentPhotoUri
                    if (photoUri != null) {
                        val path = photoUri.getRealPath(fragment.requireActivity())
                        // 0 = create, 2 = reply, otherwise update
                        when (fragment.buyViewModel.postType.asStateFlow().value.ordinal) {
                            0 -> {
                                Log.i("BuyDetailMedia", "Create ParentId: " + fragment.parentId)
                                // Create and reply both go through onCommentEvent; only the
                                // remaining post types use onUpdateCommentEvent, and the log label
                                // is the only other difference.
                                fragment.buyViewModel.onCommentEvent(PhotoChangedEvent(path))
                            }
                            2 -> {
                                Log.i("BuyDetailMedia", "Reply ParentId: " + fragment.parentId)
                                fragment.buyViewModel.onCommentEvent(PhotoChangedEvent(path))
                            }
                            else -> {
                                Log.i("BuyDetailMedia", "Update ParentId: " + fragment.parentId)
                                fragment.buyViewModel.onUpdateCommentEvent(PhotoChangedEvent(path))
                            }
                        }
                    }
                }
            }
            else -> {
                // Permission counts as granted only if every value is true; an empty map also
                // counts as granted, since all over no elements returns true.
                val details = (result as Map<*, *>).values.all { it as Boolean }
                val anyRationale = result.keys.any {
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        fragment.requireActivity(),
                        it as String
                    )
                }
                if (details) {
                    fragment.initialDataLoaded = true
                    val photoPickerReq = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    fragment.photoPickerLauncher.launch(photoPickerReq)
                } else if (!anyRationale) {
                    val callback = BuyDetailActionLambda(fragment, 1)
                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle("Permission Needed")
                        .setMessage("This app needs storage permissions to pick images. Please grant the permissions.")
                        .setPositiveButton("OK", ActionClickListener(callback, 5))
                        .setNegativeButton("Cancel", null)
                        .show()
                }
            }
        }
    }
}
