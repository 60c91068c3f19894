package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * This holds every view of the form screen. The header's views are reached through the nested
 * HeaderBinding.
 */
public final class FormScreenBinding {
  public final HeaderBinding headerBinding;

  public final AppCompatButton submitButton;

  public final LinearLayout formLayout;

  /**
   * Sections exist for name, email and password. There is a password layout and label but no
   * password input field here.
   */
  public final ConstraintLayout nameSection;

  public final ConstraintLayout emailSection;

  public final ConstraintLayout passwordSection;

  public final TextInputEditText nameInput;

  public final TextInputEditText emailInput;

  public final TextInputEditText phoneInput;

  public final TextInputEditText addressInput;

  public final TextInputEditText cityInput;

  public final TextInputEditText zipInput;

  public final TextInputEditText countryInput;

  public final TextInputEditText stateInput;

  public final TextInputEditText notesInput;

  public final AppCompatImageView photoView;

  public final LinearLayout buttonRow;

  public final LinearLayout extrasRow;

  public final LinearLayout footerRow;

  /**
   * This is a Lottie animation view, kept apart from the ProgressBar-style widgets.
   */
  public final LottieAnimationView loadingAnimation;

  public final LinearLayout optionsLayout;

  public final SwitchCompat enableSwitch;

  public final RelativeLayout overlayLayout;

  public final RecyclerView fieldList;

  /**
   * There are layouts for country and state but no labels for them. notesLabel has no matching
   * layout.
   */
  public final TextInputLayout nameLayout;

  public final TextInputLayout emailLayout;

  public final TextInputLayout passwordLayout;

  public final TextInputLayout phoneLayout;

  public final TextInputLayout addressLayout;

  public final TextInputLayout cityLayout;

  public final TextInputLayout zipLayout;

  public final TextInputLayout countryLayout;

  public final TextInputLayout stateLayout;

  public final AppCompatTextView nameLabel;

  public final AppCompatTextView emailLabel;

  public final AppCompatTextView passwordLabel;

  public final AppCompatTextView phoneLabel;

  public final AppCompatTextView addressLabel;

  public final AppCompatTextView cityLabel;

  public final AppCompatTextView zipLabel;

  public final AppCompatTextView notesLabel;

  /**
   * Many adjacent parameters share a type, so misordering the inputs, layouts or labels compiles
   * silently and binds the wrong view. rootView is not stored.
   */
  public FormScreenBinding(FrameLayout rootView, HeaderBinding headerBinding,
      AppCompatButton submitButton, LinearLayout formLayout,
      ConstraintLayout nameSection, ConstraintLayout emailSection,
      ConstraintLayout passwordSection, TextInputEditText nameInput,
      TextInputEditText emailInput, TextInputEditText phoneInput,
      TextInputEditText addressInput, TextInputEditText cityInput,
      TextInputEditText zipInput, TextInputEditText countryInput,
      TextInputEditText stateInput, TextInputEditText notesInput,
      AppCompatImageView photoView, LinearLayout buttonRow,
      LinearLayout extrasRow, LinearLayout footerRow,
      LottieAnimationView loadingAnimation, LinearLayout optionsLayout,
      SwitchCompat enableSwitch, RelativeLayout overlayLayout,
      RecyclerView fieldList, TextInputLayout nameLayout,
      TextInputLayout emailLayout, TextInputLayout passwordLayout,
      TextInputLayout phoneLayout, TextInputLayout addressLayout,
      TextInputLayout cityLayout, TextInputLayout zipLayout,
      TextInputLayout countryLayout, TextInputLayout stateLayout,
      AppCompatTextView nameLabel, AppCompatTextView emailLabel,
      AppCompatTextView passwordLabel, AppCompatTextView phoneLabel,
      AppCompatTextView addressLabel, AppCompatTextView cityLabel,
      AppCompatTextView zipLabel, AppCompatTextView notesLabel) {
    this.headerBinding = headerBinding;
    this.submitButton = submitButton;
    this.formLayout = formLayout;
    this.nameSection = nameSection;
    this.emailSection = emailSection;
    this.passwordSection = passwordSection;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.zipInput = zipInput;
    this.countryInput = countryInput;
    this.stateInput = stateInput;
    this.notesInput = notesInput;
    this.photoView = photoView;
    this.buttonRow = buttonRow;
    this.extrasRow = extrasRow;
    this.footerRow = footerRow;
    this.loadingAnimation = loadingAnimation;
    this.optionsLayout = optionsLayout;
    this.enableSwitch = enableSwitch;
    this.overlayLayout = overlayLayout;
    this.fieldList = fieldList;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.phoneLayout = phoneLayout;
    this.addressLayout = addressLayout;
    this.cityLayout = cityLayout;
    this.zipLayout = zipLayout;
    this.countryLayout = countryLayout;
    this.stateLayout = stateLayout;
    this.nameLabel = nameLabel;
    this.emailLabel = emailLabel;
    this.passwordLabel = passwordLabel;
    this.phoneLabel = phoneLabel;
    this.addressLabel = addressLabel;
    this.cityLabel = cityLabel;
    this.zipLabel = zipLabel;
    this.notesLabel = notesLabel;
  }
}
