package app.chat

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** TalkJS identity verification: the user id signed with the app's secret key (HMAC-SHA256, hex). */
object ChatSignature {
    fun createSignature(userId: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(System.getProperty("talkjs.secret", "").toByteArray(), "HmacSHA256"))
        return mac.doFinal(userId.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
