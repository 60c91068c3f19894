/*
 * Acts on a tapped phone number on the sell detail screen. The holder's fragment delegate supplies
 * the context and starts activities.
 */
package app.sell.holder

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

// type 0 copies the phone number to the clipboard, any other type opens the dialer with it
class PhoneClickListener(
    val holder: SellDetailViewHolder,
    val phone: String,
    val type: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val label = "label"
                val phoneText = phone
                // requireContext throws if the fragment is not attached, so a tap after detach
                // fails here.
                val sbm: ClipboardManager =
                    holder.delegate.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(label, phoneText)
                sbm.setPrimaryClip(clip)

                Toast.makeText(
                    holder.delegate.requireContext(),
                    "phone number copied to clipboard",
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                val number = "tel:$phone"
                // ACTION_DIAL only puts the number into the dialer. It places no call, so no call
                // permission is involved.
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse(number)
                // Catching here keeps the tap from crashing the app, and the user gets no feedback
                // in that case.
                try {
                    holder.delegate.startActivity(callIntent)
                } catch (e: ActivityNotFoundException) {
                    // No dialer is installed; nothing to open.
                }
            }
        }
    }
}
