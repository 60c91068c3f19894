package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peltebex.imyanmarmarket.R

/** The app's message dialog (layout dialog_auth): icon, title, description and its buttons. */
object DialogHelper {
    /**
     * Each button closes the dialog, then runs its action; the negative button shows only when
     * [showNegativeButton] is set.
     */
    fun show(
        context: Context,
        layoutInflater: LayoutInflater,
        iconResId: Int,
        title: String,
        description: String,
        buttonText: String,
        showNegativeButton: Boolean,
        negativeButtonText: String,
        cancelable: Boolean,
        onClickAction: () -> Any?,
        onNegativeClickAction: () -> Any?,
    ): AlertDialog {
        val view = layoutInflater.inflate(R.layout.dialog_auth, null, false)
        val dialog = AlertDialog.Builder(context).setView(view).setCancelable(cancelable).create()
        view.findViewById<ImageView>(R.id.iv_dialog_icon).setImageResource(iconResId)
        view.findViewById<TextView>(R.id.tv_dialog_title).text = title
        view.findViewById<TextView>(R.id.tv_dialog_description).text = description
        view.findViewById<TextView>(R.id.btn_dialog_positive).apply {
            text = buttonText
            setOnClickListener { dialog.dismiss(); onClickAction() }
        }
        view.findViewById<TextView>(R.id.btn_dialog_negative).apply {
            text = negativeButtonText
            visibility = if (showNegativeButton) View.VISIBLE else View.GONE
            setOnClickListener { dialog.dismiss(); onNegativeClickAction() }
        }
        dialog.show()
        return dialog
    }

    /** The message form: icon, title and message from resources, and one OK button. */
    fun show(requireContext: Context, requireActivity: Activity, titleResId: Int, messageResId: Int, iconResId: Int): AlertDialog =
        show(requireContext, requireActivity.layoutInflater, iconResId, requireContext.getString(titleResId),
            requireContext.getString(messageResId), requireContext.getString(R.string.ok), false, "", true, {}, {})
}
