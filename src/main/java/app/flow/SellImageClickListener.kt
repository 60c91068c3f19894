/*
 * Handles clicks on the sell product image screen. Kind 0 navigates up; any other kind opens the
 * image picker once storage or media permission is held. When the grants are already present the
 * picker opens at once. Otherwise the permission set for the SDK level is launched through the
 * fragment's permissionLauncher.
 */
package app.flow

import android.os.Build
import android.view.View
import app.compat.ContextPermissions
import app.navigation.NavigationHelper
import com.peltebex.imyanmarmarket.sell.presentation.fragments.ViewSellProductImageFragment

internal class SellImageClickListener(
    private val fragment: ViewSellProductImageFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> NavigationHelper.findNavController(fragment).navigateUp()
            else -> {
                val sdkInt = Build.VERSION.SDK_INT
                val context = fragment.permissionRequestHandler.context
                // Open the picker right away when the needed permissions are already granted
                if (sdkInt >= 33) {
                    if (ContextPermissions.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == 0) {
                        fragment.openImagePicker()
                        return
                    }
                } else {
                    val writeResult = ContextPermissions.checkSelfPermission(
                        context,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                    )
                    val readResult = ContextPermissions.checkSelfPermission(
                        context,
                        "android.permission.READ_EXTERNAL_STORAGE",
                    )
                    // Below API 33 the picker opens here only when both write and read storage are
                    // granted.
                    if (writeResult == 0 && readResult == 0) {
                        fragment.openImagePicker()
                        return
                    }
                }
                // For example, on API 30 only READ_EXTERNAL_STORAGE is requested, while below API
                // 29 both storage permissions are requested.
                val permissions = when {
                    sdkInt >= 33 -> arrayOf("android.permission.READ_MEDIA_IMAGES")
                    sdkInt >= 29 -> arrayOf("android.permission.READ_EXTERNAL_STORAGE")
                    else -> arrayOf(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                    )
                }
                fragment.permissionLauncher.launch(permissions)
            }
        }
    }

}
