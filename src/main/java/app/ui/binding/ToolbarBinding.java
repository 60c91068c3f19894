package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class ToolbarBinding {
  public final AppCompatImageButton backButton;

  // --- sell: the toolbar's image (the Sell tab's chat icon) ---
  public final AppCompatImageView imageToggle;

  public ToolbarBinding(AppCompatImageButton backButton) {
    this(backButton, null);
  }

  public ToolbarBinding(AppCompatImageButton backButton, AppCompatImageView imageToggle) {
    this.backButton = backButton;
    this.imageToggle = imageToggle;
  }

  /**
   * The three required children are checked in order. The first one whose lookup returns null
   * aborts with an exception that names its resource. The back button and the image are kept.
   */
  public static ToolbarBinding bind(View rootView) {
    // id holds the first required child view that is missing
    int id;
    missingId: {
      id = 2131296547;
      AppCompatImageButton backButton =
          (AppCompatImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131296547);
      if (backButton == null) {
        break missingId;
      }

      id = 2131296832;
      Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131296832);
      if (guideline == null) {
        break missingId;
      }

      id = 2131296915;
      AppCompatImageView imageView =
          (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131296915);
      if (imageView == null) {
        break missingId;
      }

      // This cast is only a type check; its result is unused. A root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ToolbarBinding(backButton, imageView);
    }
    // The numeric id is turned into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
