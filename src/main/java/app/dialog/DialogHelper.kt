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

    /** The form with coloured title and message (the sell form's leave dialog). */
    fun showDialog(
        context: Context, layoutInflater: LayoutInflater, iconRes: Int, title: String, message: String,
        titleColorRes: Int, messageColorRes: Int, positiveButtonText: String, isPositiveButtonEnabled: Boolean,
        negativeButtonText: String, isNegativeButtonEnabled: Boolean,
        negativeButtonAction: () -> Any?, positiveButtonAction: () -> Any?,
    ): AlertDialog {
        val dialog = show(context, layoutInflater, iconRes, title, message, positiveButtonText,
            isNegativeButtonEnabled, negativeButtonText, true, positiveButtonAction, negativeButtonAction)
        dialog.findViewById<TextView>(R.id.tv_dialog_title).setTextColor(context.getColor(titleColorRes))
        dialog.findViewById<TextView>(R.id.tv_dialog_description).setTextColor(context.getColor(messageColorRes))
        dialog.findViewById<View>(R.id.btn_dialog_positive).isEnabled = isPositiveButtonEnabled
        return dialog
    }

    /** The result form (the sell form's saved-post dialog): [onConfirm] on the button, [onDismiss] on cancel. */
    fun showAlertDialog(
        context: Context, inflater: LayoutInflater, icon: Int, title: String, message: String,
        button: String, buttonCancelText: String, cancellable: Boolean,
        onConfirm: () -> Any?, onDismiss: () -> Any?,
    ): AlertDialog = show(context, inflater, icon, title, message, button, true, buttonCancelText,
        cancellable, onConfirm, onDismiss)
}
