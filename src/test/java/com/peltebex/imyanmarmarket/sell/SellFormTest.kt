/*
 * Drives the sell post form end to end under Robolectric: a seller is signed in and brought to a
 * new form, the fields are filled through the same popups, sheets, calendar and photo picker a
 * user would use, and the test then checks the post the server stored and where navigation lands.
 * The private AppDriver extensions build on one another: openCreateForm must run first, fillForm
 * relies on the single category it adds, and pickPhotos answers the picker that the form launched.
 * UI steps are followed by idle, and results that arrive later are checked through until.
 */
package com.peltebex.imyanmarmarket.sell

import android.app.Activity
import app.common.ReorderTouchCallback
import app.sell.adapter.SellPhotoAdapter
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.peltebex.imyanmarmarket.AppDriver
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.answerPicks
import com.peltebex.imyanmarmarket.account.toAccount
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SellFormTest {
    /**
     * Id of the navigation destination on top, or null when the controller has none; tests compare
     * it with R.id values.
     */
    private val AppDriver.destination get() = nav.currentDestination?.id
    /**
     * Arguments of the top back stack entry; the two !! make a test fail at once if the screen was
     * opened without arguments.
     */
    private val AppDriver.args get() = nav.currentBackStackEntry!!.arguments!!

    private fun AppDriver.type(id: Int, text: String) {
        // Typing sets the whole text in one step, and idle follows so that whatever the change
        // starts has run before the next step reads the form.
        view<EditText>(id).setText(text)
        idle()
    }

    /** Taps [position] of the list in the popup window shown last. */
    private fun AppDriver.popup(id: Int, position: Int = 0) {
        val content = shadowOf(activity.application).latestPopupWindow.contentView
        val list = content.findViewById<View>(id)
        // A row is tapped on its first child when the row is a ViewGroup, since the clickable view
        // may sit inside it, and on the row itself otherwise; a popup whose view is not a
        // RecyclerView is tapped directly. The holder must already be bound, so position has to be
        // laid out.
        if (list is RecyclerView) list.findViewHolderForAdapterPosition(position)!!.itemView.let {
            (it as? android.view.ViewGroup)?.getChildAt(0)?.performClick() ?: it.performClick()
        } else list.performClick()
        idle()
    }

    /**
     * Answers the photo picker as Android's does: content uris of the files the test makes (a GIF's
     * header, else a small PNG or JPEG), whose display name and MIME type its provider answers.
     */
    private fun AppDriver.pickPhotos(vararg names: String) {
        // The permission is granted before the tap so that the activity started for a result is
        // the picker, which nextStartedActivityForResult then takes.
        shadowOf(activity.application).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        click(R.id.form_photo_view)
        val picker = shadowOf(activity).nextStartedActivityForResult
        val uris = names.map { name ->
            Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/$name").also {
                // Only a .png name gives PNG bytes; every other name, .gif included, is first
                // encoded as JPEG.
                val format = if (name.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                val image = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(format, 90, it) }
                // For a .gif the encoded image is discarded and only the GIF header is written, so
                // the content starts as a GIF does.
                if (name.endsWith(".gif")) image.apply { reset(); write("GIF89a".toByteArray()) }
                // Each uri gets its own stream in the shadow content resolver, so the app can open
                // the picked file's bytes.
                shadowOf(activity.contentResolver).registerInputStream(it, image.toByteArray().inputStream())
            }
        }
        // Each uri is paired with its last path segment, the file name such as back.png.
        answerPicks(uris.associateWith { it.lastPathSegment!! })
        // ClipData takes the first uri at construction and the rest as added items, which keeps
        // the pick order: front.jpg before back.png in the first test.
        val clip = ClipData.newRawUri(null, uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        // The result is delivered against the picker's own intent, so Robolectric routes it to the
        // callback that launched the picker.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        idle()
    }

    /** A signed-in seller on a new sell post form, opened from the Sell tab; the server lists one category. */
    private fun AppDriver.openCreateForm(): Pair<Int, JsonObject> {
        val user = server.addUser("Aye", "aye@example.com", "0911", "secret")["id"].asInt
        val phones = server.addCategory("Phones", "ဖုန်း")
        signIn(user, server.issueToken(user))
        toHome()
        // Setting selectedItemId behaves like tapping the Sell item, so the tab's own navigation
        // runs.
        view<BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.sellFragment
        idle()
        // The floating button opens a dialog whose create button leads to the form; a guest gets a
        // login dialog instead, as SellTest shows.
        click(R.id.fab_bnv)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_create_sell_post).performClick()
        idle()
        // Returns the user id and the category object, whose id the first test compares with the
        // post's category_id.
        return user to phones
    }

    /** Fills every field but the photos: text, condition (popup), category (sheet), location (popup). */
    private fun AppDriver.fillForm(title: String) {
        // Field ids don't match their content here: form_phone_input carries the title and
        // form_zip_input the price, as the title error on form_phone_layout and the stored price
        // of 300000 show.
        type(R.id.form_phone_input, title)
        type(R.id.form_name_input, "Boxed, one year old")
        type(R.id.form_zip_input, "300000")
        type(R.id.form_email_input, "0911222333")
        // form_city_input opens the condition popup; tv_condition_two is the second condition,
        // stored as 2 and shown as Used.
        click(R.id.form_city_input)
        popup(R.id.tv_condition_two)
        click(R.id.form_ll_select_category_type)
        val sheet = ShadowDialog.getLatestDialog()
        // The category sheet fills after it opens, so the row is tapped only once its adapter
        // lists the one category that openCreateForm added.
        until { sheet.findViewById<RecyclerView>(R.id.rv_categories).adapter!!.itemCount == 1 }
        idle()
        sheet.findViewById<RecyclerView>(R.id.rv_categories).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Done confirms the tapped row as the post's category; the sheet is a dialog and is found
        // as the latest one.
        sheet.findViewById<View>(R.id.btn_category_done).performClick()
        idle()
        click(R.id.form_notes_input)
        // Position 2 of the location popup is its third entry, which the post stores as
        // seller_location 3 and the form shows as Mandalay.
        popup(R.id.rv_popup, 2)
    }

    @Test fun aSellerCreatesASellPostWithPhotosAndOpensIt() = AppDriver().use { app ->
        val (_, phones) = app.openCreateForm()
        app.fillForm("Phone")
        app.pickPhotos("front.jpg", "back.png")
        // form_field_list is the form's photo list, one item per picked file, so two here.
        assertEquals(2, app.view<RecyclerView>(R.id.form_field_list).adapter!!.itemCount)
        assertEquals("Used", app.view<EditText>(R.id.form_city_input).text.toString())
        assertEquals("Mandalay", app.view<EditText>(R.id.form_notes_input).text.toString())
        // A drag puts the second photo first (the form's ReorderTouchCallback on its photo list).
        val photos = app.view<RecyclerView>(R.id.form_field_list)
        app.idle()
        val adapter = photos.adapter as SellPhotoAdapter
        // A ReorderTouchCallback built on the same adapter replays the drag: onMove from position
        // 1 to 0 reorders the list, and clearView below ends the drag as lifting the finger would.
        val drag = ReorderTouchCallback(adapter)
        // The moved item is captured before the move so the wait can compare by item rather than
        // by index.
        val back = adapter.currentList[1]
        drag.onMove(photos, photos.findViewHolderForAdapterPosition(1)!!, photos.findViewHolderForAdapterPosition(0)!!)
        app.until { adapter.currentList[0] == back }
        drag.clearView(photos, photos.findViewHolderForAdapterPosition(0)!!)
        app.idle()

        app.click(R.id.form_submit_button)
        // The upload finishes later, so the wait holds until a post titled Phone exists with both
        // of its photos.
        app.until { app.server.posts.any { it["title"].asString == "Phone" && it["sale_photos"].asJsonArray.size() == 2 } }
        val post = app.server.posts.first { it["title"].asString == "Phone" }
        assertEquals(2, post["condition"].asInt)
        assertEquals(3, post["seller_location"].asInt)
        assertEquals(phones["id"].asInt, post["category_id"].asInt)
        // The 300000 typed into form_zip_input comes back as the post's price.
        assertEquals(300_000L, post["price"].asLong)
        // Uploaded file names are cut down to their base by dropping a picked_ prefix, the
        // extension and anything after an underscore, so picked_back_1.png would give back; back
        // coming first shows the drag reached the upload.
        assertEquals(listOf("back", "front"), post["sale_photos"].asJsonArray.map { it.asJsonObject["name"].asString.removePrefix("picked_").substringBefore(".").substringBefore("_") })
        // After saving, a dialog appears; its positive button opens the new post's detail.
        app.until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_dialog_positive) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_positive).performClick()
        app.idle()
        assertEquals(R.id.sellDetailFragment, app.destination)
        // The detail is opened by the post's uuid, passed as argSellPostId.
        assertEquals(post["uuid"].asInt, app.args.getInt("argSellPostId"))
        // The detail shows the condition and location under the labels chosen.
        app.until { app.texts().containsAll(listOf("Phone", "Used", "Mandalay")) }
    }

    @Test fun aPickedGifIsRefusedWithItsToast() = AppDriver().use { app ->
        app.openCreateForm()
        app.pickPhotos("moving.gif")
        // The refusal is a toast with exactly this text, and the GIF never enters the photo list.
        assertEquals("Only JPG, JPEG, and PNG formats are allowed.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(0, app.view<RecyclerView>(R.id.form_field_list).adapter!!.itemCount)
    }

    @Test fun theServersFieldErrorsShowOnTheirFields() = AppDriver().use { app ->
        app.openCreateForm()
        // Only the price and one photo are given and the title is left empty; the error that comes
        // back is shown on form_phone_layout, the title's field.
        app.type(R.id.form_zip_input, "300000")
        app.pickPhotos("front.jpg")
        app.click(R.id.form_submit_button)
        app.until { app.view<TextInputLayout>(R.id.form_phone_layout).error == "The title field is required." }
        // Nothing is stored and the form stays open.
        assertTrue(app.server.posts.isEmpty())
        assertEquals(R.id.createSellPostFragment, app.destination)
    }

    @Test fun aSellerEditsTheirPostFromMySellPostsWithNewAndDeletedPhotos() = AppDriver().use { app ->
        val phones = app.server.addCategory("Phones", "ဖုန်း")["id"].asInt
        // The block adds the seller's post with a phone and two photos, ids 1 and 2; the value it
        // gives back is compared with the post's user_id at the end, so it is the seller's id.
        val id = app.toAccount { seller ->
            app.server.addPost("sell", "Old phone", 90_000, seller, phones).apply { addProperty("phone", "0911") }.add("sale_photos",
                com.google.gson.Gson().toJsonTree((1..2).map { mapOf("id" to it, "thumbnail_img_url" to "${app.server.url}p$it.jpg") }))
        }
        // post is the server's own object, so the wait on its title further down sees the edit in
        // place.
        val post = app.server.posts.single()
        app.clickText("My sell posts")
        app.until { "Old phone" in app.texts() }
        app.clickText("Old phone")
        // The options dialog's edit entry opens the form in EditPost mode.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_post_option_edit).performClick()
        app.idle()
        assertEquals("EditPost", app.args.getString("argCreateScreenType"))
        val photos = app.view<RecyclerView>(R.id.form_field_list)
        // Edit mode must have loaded the title and both existing photos before anything is
        // changed.
        app.until { app.view<EditText>(R.id.form_phone_input).text.toString() == "Old phone" && photos.adapter!!.itemCount == 2 }
        app.idle()
        // Removing the photo at position 0, the one with id 1, is what deletePhotos records below.
        photos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_remove_photo).performClick()
        app.idle()
        app.type(R.id.form_phone_input, "Phone, boxed")
        app.pickPhotos("new.jpg")
        // Each form event reaches the view model on its own IO launch: submit once they all have.
        val form = (app.activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .primaryNavigationFragment as com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment).sellViewModel.postFormState
        // Expected: the new title, two photos (the kept id 2 and new.jpg) and deletePhotos holding
        // only 1.
        app.until { form.value.title == "Phone, boxed" && form.value.photos.size == 2 && form.value.deletePhotos == listOf(1) }
        app.click(R.id.form_submit_button)
        app.until { post["title"].asString == "Phone, boxed" }
        val kept = post["sale_photos"].asJsonArray.map { it.asJsonObject }
        // Kept photos come back without a name: the only such photo is id 2, so id 1 is gone, and
        // new.jpg is the one named photo.
        assertEquals(listOf(2), kept.filter { it["name"] == null }.map { it["id"].asInt })
        assertEquals(1, kept.count { it["name"] != null })
        assertEquals(id, post["user_id"].asInt)
    }

    @Test fun aPromotionTakesItsNameDiscountAndCalendarDates() = AppDriver().use { app ->
        app.openCreateForm()
        app.fillForm("Phone")
        app.pickPhotos("front.jpg")
        // Switching the promotion on makes the promotion fields used next take part in the submit.
        app.view<android.widget.CompoundButton>(R.id.form_enable_switch).isChecked = true
        app.idle()
        app.type(R.id.form_country_input, "New year")
        // A 10 percent rate on a 300000 price gives 300000 − 30000 = 270000, which
        // form_phone_label shows with a comma and MMK.
        app.type(R.id.form_state_input, "10")
        assertEquals("270,000 MMK", app.view<android.widget.TextView>(R.id.form_phone_label).text.toString())
        // form_address_input and form_password_input open calendar sheets for the start and end
        // dates; day 10 and day 20 of the next month are picked.
        for ((field, day) in listOf(R.id.form_address_input to "10", R.id.form_password_input to "20")) {
            app.click(field)
            val sheet = ShadowDialog.getLatestDialog()
            sheet.findViewById<View>(R.id.cal_next_month).performClick()
            val days = sheet.findViewById<RecyclerView>(R.id.cal_days)
            // Only bound holders are read: unbound positions give null and are dropped, and the
            // first cell whose text is the day gets the tap.
            app.idle()
            (0 until days.adapter!!.itemCount).mapNotNull { days.findViewHolderForAdapterPosition(it)?.itemView as android.widget.TextView? }
                .first { it.text == day }.performClick()
            // Done puts the picked day into the field.
            sheet.findViewById<View>(R.id.cal_done).performClick()
            app.idle()
        }
        app.click(R.id.form_submit_button)
        app.until { app.server.posts.any { it["title"].asString == "Phone" } }
        // single() also shows that only one post was stored.
        val promotion = app.server.posts.single()["promotion"].asJsonObject
        assertEquals("New year", promotion["name"].asString)
        assertEquals(10, promotion["discount_rate"].asInt)
        // discount_price is the same 270000 the label showed.
        assertEquals(270_000L, promotion["discount_price"].asLong)
        // Characters 8 and 9 of a yyyy-MM-dd date are its day, so only the day numbers are
        // checked, not month or year.
        assertTrue(promotion["start_date"].asString.substring(8, 10) == "10" && promotion["end_date"].asString.substring(8, 10) == "20")
    }
}
