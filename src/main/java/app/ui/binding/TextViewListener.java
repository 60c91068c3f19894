/*
 * IndexListener holding a text view; both callbacks have empty bodies, and the class is not final,
 * so subclasses can override them.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatTextView;

import app.listener.IndexListener;

public class TextViewListener implements IndexListener {
  public final AppCompatTextView textView;

  public TextViewListener(AppCompatTextView textView) {
    this.textView = textView;
  }

  @Override
  public void onIndexSelected(int currIndex) {}

  @Override
  public void onIndexReset(int lastIndex) {}
}
