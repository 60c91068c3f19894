/*
 * Keeps the language screen's root, its title bar binding and, for each of the two languages, a
 * box and an image, all handed in by the caller and held in final fields.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** LanguageSettingFragment's views (fragment_language_setting). */
public final class CoreViewModelHolder {
  public final ConstraintLayout root;

  public final ToolbarBinding toolbarBinding;

  public final AppCompatImageView burmeseImage;

  public final AppCompatImageView englishImage;

  public final RelativeLayout burmeseBox;

  public final RelativeLayout englishBox;

  /**
   * Parameter order is root, toolbar, the two images, then the two boxes, Burmese before English
   * in each pair; same-typed views passed in swapped order still compile.
   */
  public CoreViewModelHolder(ConstraintLayout root, ToolbarBinding toolbarBinding,
      AppCompatImageView burmeseImage, AppCompatImageView englishImage, RelativeLayout burmeseBox,
      RelativeLayout englishBox) {
    this.root = root;
    this.toolbarBinding = toolbarBinding;
    this.burmeseImage = burmeseImage;
    this.englishImage = englishImage;
    this.burmeseBox = burmeseBox;
    this.englishBox = englishBox;
  }
}
