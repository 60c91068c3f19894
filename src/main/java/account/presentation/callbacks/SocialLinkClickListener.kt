/*
 * Opens a contact channel from a profile screen when a view is tapped; the linkType fixed at
 * construction picks one of six handlers. Each handler reads the text shown in its matching
 * binding view and turns it into an intent. Phone and website links go to whatever app handles the
 * URI. The profile-link handler tries an app URI scheme, then the raw link in a browser. The other
 * three pin a target package and, if it is missing, fall back to a store listing, then a web store
 * page. Nothing changes after construction, so one listener per link view is enough.
 */
package account.presentation.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

class SocialLinkClickListener(
    private val fragment: ProfileFragment2,
    private val linkType: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Values 0 to 4 pick the five handlers in order; any other int, including negatives, falls
        // to openWebsiteLink.
        when (linkType) {
            0 -> openPhoneCall()
            1 -> openFacebookLink()
            2 -> openTik_TokLink()
            3 -> openTelegramLink()
            4 -> openViberLink()
            else -> openWebsiteLink()
        }
    }

    private fun openPhoneCall() {
        val phone = fragment.binding.tvPhoneNumberProfileInformation.text.toString()
        // The displayed text is used unchanged, so any spaces or dashes end up in the tel: URI.
        // ACTION_DIAL only prefills the dialer and needs no call permission.
        val u = "tel:$phone"
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(u)
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No dialer is installed; nothing to open.
        }
    }

    private fun openFacebookLink() {
        val link = fragment.binding.tvFacebookProfileInformation.text.toString().trim()
        val context = fragment.requireContext()
        if (link.isNotEmpty()) {
            try {
                if (link.isBlank()) {
                    throw IllegalArgumentException("Invalid profile link")
                }

                // Pulls an id from the link. For ".../profile.php?id=123&ref=x" it yields "123",
                // and for "facebook.com/name?ref=y" it yields "name". Any other text is used
                // whole.
                val profileId = when {
                    link.contains("php?id=") -> link.substringAfter("php?id=").substringBefore("&")
                    link.contains("facebook.com/") -> link.substringAfter("facebook.com/").substringBefore("?")
                    else -> link
                }
                val intentApp = Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/$profileId"))
                if (context.packageManager.resolveActivity(intentApp, 0) != null) {
                    context.startActivity(intentApp)
                } else {
                    val intentWeb = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    if (context.packageManager.resolveActivity(intentWeb, 0) != null) {
                        context.startActivity(intentWeb)
                    } else {
                        throw ActivityNotFoundException("No browser found to open the link")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else Toast.makeText(context, "Invalid Facebook link", Toast.LENGTH_SHORT).show()
    }

    private fun openTik_TokLink() {
        val context = fragment.requireActivity()
        val uriParam = fragment.binding.tvTiktokProfileInformation.text.toString().run {
            // Everything after the first '@' becomes the username, so "site.com/@user" gives
            // "user"; text without '@' is passed whole.
            val onlyUname = indexOf("@")
            if (onlyUname != -1) substring(onlyUname + 1, length)
            else this
        }
        try {
            val uriOneLink = Uri.parse("tiktok://profile/$uriParam")
            val startIntent = Intent(Intent.ACTION_VIEW, uriOneLink)
            // Pinning the package makes startActivity throw ActivityNotFoundException when that
            // app is absent, which sends control to the store fallbacks.
            startIntent.setPackage("com.zhiliaoapp.musically")
            context.startActivity(startIntent)
        } catch (ignored: ActivityNotFoundException) {
            try { // to Play Store
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zhiliaoapp.musically")))
            } catch (ignored1: ActivityNotFoundException) { // to Browser
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zhiliaoapp.musically")))
            }
        }
    }

    private fun openTelegramLink() {
        val context = fragment.requireContext()
        val textTo = fragment.binding.tvTelegramProfileInformation.text.toString().run {
            // Only one leading '@' is dropped, so "@name" becomes "name". The isNotBlank check
            // keeps get(0) from running on empty text.
            if (isNotBlank() && get(0) == '@')
                removeRange(0, 1)
            else
                this
        }
        try {
            val openChat = Uri.parse("https://t.me/$textTo")
            val openIntent = Intent(Intent.ACTION_VIEW, openChat)
            openIntent.setPackage("org.telegram.messenger")
            context.startActivity(openIntent)
        } catch (ignored: ActivityNotFoundException) {
            try {
                val sendingIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger"))
                context.startActivity(sendingIntent)
            } catch (ignored1: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.telegram.messenger")))
            }
        }
    }

    private fun openViberLink() {
        val context = fragment.requireContext()
        val urTo = fragment.binding.tvViberProfileInformation.text.toString().run {
            // Builds an encoded +959 number. "09123456789" becomes "%2B959123456789", and a
            // "+959..." number has its '+' encoded. Anything else, including text shorter than 9
            // characters, gets "%2B959" prepended, so "123" becomes "%2B959123". The length check
            // also keeps get(3) within range.
            if (isBlank() || length < 9) "%2B959$this"
            else {
                if (get(0) == '0' && get(1) == '9')
                    replaceFirst("09", "%2B959")
                else if (get(0) == '+' && get(1) == '9' && get(2) == '5' && get(3) == '9')
                    // replace encodes every '+' in the text, not only the leading one.
                    replace("+", "%2B")
                else "%2B959$this"
            }
        }
        try {
            val viberScheme = Uri.parse("viber://chat?number=$urTo&draft=")
            val intent = Intent(Intent.ACTION_VIEW, viberScheme).apply {
                setPackage("com.viber.voip")
            }
            // As with the other pinned handlers, a missing app throws here and moves on to the
            // store page.
            context.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            try {
                val sendingIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.viber.voip"))
                context.startActivity(sendingIntent)
            } catch (ignored1: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.viber.voip")))
            }
        }
    }

    private fun openWebsiteLink() {
        val context = fragment.requireContext()
        val urlLink = fragment.binding.tvWebProfileInformation.text.toString()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(urlLink)
        // The text is parsed as is; when no activity resolves the intent, the tap does nothing and
        // shows no message.
        if (intent.resolveActivity(context.packageManager) != null)
            context.startActivity(intent)
    }
}
