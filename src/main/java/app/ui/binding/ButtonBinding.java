/*
 * Wraps a single Material button, stored once at construction.
 */
package app.ui.binding;

import com.google.android.material.button.MaterialButton;

public final class ButtonBinding {
  public final MaterialButton button;

  public ButtonBinding(MaterialButton button) {
    this.button = button;
  }
}
