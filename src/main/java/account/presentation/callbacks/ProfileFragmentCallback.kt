/*
 * Receives results for the profile screen and labels its tabs. One class serves as both an
 * activity-result callback and a tab configuration strategy, and the mode fixed at construction
 * decides how the untyped result is read. Picked image URIs and successful activity results are
 * wrapped in upload actions and passed to the fragment's upload confirmation. A permission result
 * either starts collecting the account view model's login events or explains the need in a dialog.
 * Each mode casts the result to the type it expects, so the mode must match the launcher this
 * callback is registered with.
 */
package account.presentation.callbacks

import android.app.Activity
import android.app.AlertDialog
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment
import app.flow2.FlowExtensions
import app.profile.ProfileEvent
import kotlinx.coroutines.flow.receiveAsFlow

class ProfileFragmentCallback(private val fragment: ProfileFragment, private val mode: Int) :
    ActivityResultCallback<Any?>, TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int
    ) {

        // Position 1 gets the upload-in-progress text and position 0 the permission text. Any
        // other position passes null to setText.
        val msg =
            when (position) {
                1 -> fragment.getString(R.string.photo_upload_in_progress)
                0 -> fragment.getString(R.string.permission_needed_message)
                else -> null
            }

        tab.setText(msg)
    }

    override fun onActivityResult(data: Any?) {
        when (mode) {
            // Modes 0 and 2 expect a Uri from a media picker, and a null Uri shows a short toast
            // instead. Mode 0 builds the upload task with 1 and mode 2 with 0.
            0 -> {
                val uri = data as Uri?
                if (uri != null) {
                    val action = AvatarUploadTask(uri, fragment, 1)
                    fragment.showUploadConfirmation(action)
                } else {
                    Toast.makeText(fragment.requireContext(), "Choose minimum one photo", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            2 -> {
                val uri = data as Uri?
                if (uri != null) {
                    val action = AvatarUploadTask(uri, fragment, 0)
                    fragment.showUploadConfirmation(action)

                } else {
                    Toast.makeText(fragment.requireContext(), "Choose minimum one photo", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // Modes 3 and 4 expect an ActivityResult and do nothing unless it is RESULT_OK with a
            // non-null Intent. Mode 3 passes 1 and mode 4 passes 0 to the picked-image action.
            3 -> {
                val res = data as ActivityResult
                if (res.resultCode == Activity.RESULT_OK && res.data != null) {
                    val action = ProfileImagePickedAction(
                        res,
                        fragment,
                        1,
                    )
                    fragment.showUploadConfirmation(action)
                }
            }

            4 -> {
                val res = data as ActivityResult
                if (res.resultCode == Activity.RESULT_OK && res.data != null) {
                    val action = ProfileImagePickedAction(res, fragment, 0)
                    fragment.showUploadConfirmation(action)
                }
            }

            else -> {
                // Any other mode reads the result as a map from permission name to whether it was
                // granted.
                val permissions = data as Map<String, Boolean>
                // all returns true on an empty map and any returns false, so an empty result
                // counts as fully granted.
                val allGranted = permissions.all { it.value }
                val shouldShowRationale = permissions.keys.any {
                    ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), it)
                }
                // Each login event is cast to ProfileEvent and handed to a newly created
                // ProfileStateCollector.
                if (allGranted) {
                    FlowExtensions.collectFlow(
                        fragment,
                        fragment.accountViewModel.loginEvents.receiveAsFlow(),
                    ) { ProfileStateCollector(fragment).collect(it as ProfileEvent) }
                } else if (!shouldShowRationale) {
                    // The system will not ask again, so explain it in a dialog
                    val action = ProfileFragmentAction(fragment, 1)

                    // Denied permissions whose rationale can still be shown get no dialog here. OK
                    // runs ProfileFragmentAction in mode 1 through ActionClickListener, and Cancel
                    // only closes the dialog.
                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle("Permission Needed")
                        .setMessage("This app needs storage permissions to pick images. Please grant the permissions.")
                        .setPositiveButton(
                            "OK",
                            ActionClickListener(
                                action,
                                1,
                            ),
                        )
                        .setNegativeButton("Cancel", null)
                        .show()
                }

            }
        }
    }
}
