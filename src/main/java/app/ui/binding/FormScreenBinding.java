/*
 * Holds the views of a form layout: a nested header, a submit button, text inputs with their
 * layouts and labels, a photo view, a progress bar, a switch, an overlay and a field list. inflate
 * looks each view up by id, passes the results positionally to the constructor, and then fills the
 * non-final fields that have no constructor parameter. Only the header is checked, through
 * HeaderBinding.bind, which throws when the header lacks its children. Every other lookup yields
 * null for an id absent from the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.peltebex.imyanmarmarket.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormScreenBinding {
  /**
   * Set by inflate after the constructor returns.
   */
  public FrameLayout root;

  /**
   * Like root, these non-final fields are filled by inflate after construction; each is null when
   * the layout has no view with its id.
   */
  public TextInputLayout locationLayout;

  public TextInputLayout categoryLayout;

  public TextInputLayout startDateLayout;

  public LinearLayout llSelectCategoryType;

  public LinearLayout parentSelectedCategoryType;

  public AppCompatImageView ivSelectedCategory;

  public TextInputEditText passwordInput;

  public TextInputEditText endDateInput;

  /**
   * Built by HeaderBinding.bind, so a binding from inflate holds a header whose close button and
   * title were both found.
   */
  public final HeaderBinding headerBinding;

  public final AppCompatButton submitButton;

  public final LinearLayout formLayout;

  /**
   * inflate passes null here, for the next two sections and for buttonRow, extrasRow and
   * footerRow.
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
   * A ProgressBar stands in for the Lottie animation view.
   */
  public final ProgressBar loadingAnimation;

  public final LinearLayout optionsLayout;

  public final SwitchCompat enableSwitch;

  public final RelativeLayout overlayLayout;

  public final RecyclerView fieldList;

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
   * Stores every argument except rootView in its same-named final field. Many parameters share a
   * type, so swapping two of them still compiles.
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
      ProgressBar loadingAnimation, LinearLayout optionsLayout,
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

  /** Inflates layout form_screen; the views no helper looks up stay null. */
  public static FormScreenBinding inflate(LayoutInflater inflater) {
    // With no parent and attachToRoot false, the layout's own root comes back detached; the cast
    // requires that root to be a FrameLayout.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.form_screen, null, false);
    // Each findViewById result is cast to the parameter type in its slot, so a view of another
    // type throws ClassCastException here. A missing id passes null without error.
    FormScreenBinding b = new FormScreenBinding(root,
        HeaderBinding.bind(root.findViewById(R.id.form_header)),
        root.findViewById(R.id.form_submit_button), root.findViewById(R.id.form_layout), null, null, null,
        root.findViewById(R.id.form_name_input), root.findViewById(R.id.form_email_input),
        root.findViewById(R.id.form_phone_input), root.findViewById(R.id.form_address_input),
        root.findViewById(R.id.form_city_input), root.findViewById(R.id.form_zip_input),
        root.findViewById(R.id.form_country_input), root.findViewById(R.id.form_state_input),
        root.findViewById(R.id.form_notes_input), root.findViewById(R.id.form_photo_view), null, null, null,
        root.findViewById(R.id.form_loading_animation), root.findViewById(R.id.form_options_layout),
        root.findViewById(R.id.form_enable_switch),
        root.findViewById(R.id.form_overlay_layout), root.findViewById(R.id.form_field_list),
        root.findViewById(R.id.form_name_layout), root.findViewById(R.id.form_email_layout),
        root.findViewById(R.id.form_password_layout), root.findViewById(R.id.form_phone_layout),
        root.findViewById(R.id.form_address_layout), root.findViewById(R.id.form_city_layout),
        root.findViewById(R.id.form_zip_layout), root.findViewById(R.id.form_country_layout),
        root.findViewById(R.id.form_state_layout), root.findViewById(R.id.form_name_label),
        root.findViewById(R.id.form_email_label), root.findViewById(R.id.form_password_label),
        root.findViewById(R.id.form_phone_label), root.findViewById(R.id.form_address_label),
        root.findViewById(R.id.form_city_label), root.findViewById(R.id.form_zip_label),
        root.findViewById(R.id.form_notes_label));
    // These assignments must follow construction because the constructor has no parameters for
    // them; until here they are null.
    b.root = root;
    b.locationLayout = root.findViewById(R.id.form_location_layout);
    b.categoryLayout = root.findViewById(R.id.form_category_layout);
    b.startDateLayout = root.findViewById(R.id.form_start_date_layout);
    b.llSelectCategoryType = root.findViewById(R.id.form_ll_select_category_type);
    b.parentSelectedCategoryType = root.findViewById(R.id.form_parent_selected_category_type);
    b.ivSelectedCategory = root.findViewById(R.id.form_iv_selected_category);
    b.passwordInput = root.findViewById(R.id.form_password_input);
    b.endDateInput = root.findViewById(R.id.form_end_date_input);
    return b;
  }
}
