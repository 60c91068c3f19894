package app.flow

import android.view.View

/** Takes a click so it reaches nothing behind the view. */
class ConsumeClickListener : View.OnClickListener {
    override fun onClick(view: View) {}
}
