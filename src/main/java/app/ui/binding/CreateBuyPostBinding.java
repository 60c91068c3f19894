package app.ui.binding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the create/edit buy post form (layout fragment_create_buy_post): header, submit button,
 * description and its layout, and the loading overlay (a ProgressBar stands in for the animation).
 */
public final class CreateBuyPostBinding {
  public final ConstraintLayout root;
  public final HeaderBinding header;
  public final MaterialButton closeButton;
  public final TextInputEditText description;
  public final ProgressBar loadingAnimation;
  public final RelativeLayout loadingLayout;
  public final TextInputLayout subTitle;

  public CreateBuyPostBinding(ConstraintLayout root, HeaderBinding header, MaterialButton closeButton,
      TextInputEditText description, ProgressBar loadingAnimation, RelativeLayout loadingLayout,
      TextInputLayout subTitle) {
    this.root = root;
    this.header = header;
    this.closeButton = closeButton;
    this.description = description;
    this.loadingAnimation = loadingAnimation;
    this.loadingLayout = loadingLayout;
    this.subTitle = subTitle;
  }
}
