/*
 * Holds an icon image view and its label text view, stored unchecked at construction as public
 * final fields.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class IconLabelBinding {
  public final AppCompatImageView iconView;

  public final AppCompatTextView labelView;

  public IconLabelBinding(AppCompatImageView iconView, AppCompatTextView labelView) {
    this.iconView = iconView;
    this.labelView = labelView;
  }
}
