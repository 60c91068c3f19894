/*
 * Holds eight profile text inputs, each followed by its own nullable error string, so every field
 * carries a separate validation message.
 */
package app.formstate

data class ProfileInfoUpdateFormState(
    val name: String,
    val nameError: String?,
    val phone: String,
    val phoneError: String?,
    val address: String,
    val addressError: String?,
    val facebook: String,
    val facebookError: String?,
    val tiktok: String,
    val tiktokError: String?,
    val telegram: String,
    val telegramError: String?,
    val viber: String,
    val viberError: String?,
    val website: String,
    val websiteError: String?,
)
