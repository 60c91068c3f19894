/*
 * Holds an action bar's back button and title text view, both fixed at construction as public
 * final fields.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.textview.MaterialTextView;

public final class ActionBarBinding {
  public final AppCompatImageButton backButton;

  public final MaterialTextView titleView;

  public ActionBarBinding(AppCompatImageButton backButton,
      MaterialTextView titleView) {
    this.backButton = backButton;
    this.titleView = titleView;
  }
}
