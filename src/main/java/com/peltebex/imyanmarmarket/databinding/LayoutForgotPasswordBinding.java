/*
 * Holds the views of layout_forgot_password, found once in the private constructor: a ScrollView
 * root with a header, a text field inside a TextInputLayout, a button and a back-to-login text.
 * Callers get an instance only through inflate.
 */
package com.peltebex.imyanmarmarket.databinding;

import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.binding.HeaderBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peltebex.imyanmarmarket.R;

/**
 * Binding of ForgotPasswordFragment's layout, layout_forgot_password.
 */
public final class LayoutForgotPasswordBinding {
  private final ScrollView rootView;

  public final HeaderBinding headerBindingLayout;

  /**
   * Here caption_view is a TextInputLayout, not a plain text view as in the enter-code layout, so
   * it can carry the field's hint and error while the typed text sits in inputView.
   */
  public final TextInputLayout captionView;

  public final TextInputEditText inputView;

  public final MaterialButton button;

  public final TextView tvBackToLogin;

  private LayoutForgotPasswordBinding(ScrollView rootView) {
    this.rootView = rootView;
    this.headerBindingLayout = HeaderBinding.bind(rootView.findViewById(R.id.header));
    this.captionView = rootView.findViewById(R.id.caption_view);
    this.inputView = rootView.findViewById(R.id.input_view);
    this.button = rootView.findViewById(R.id.button);
    this.tvBackToLogin = rootView.findViewById(R.id.tv_back_to_login);
  }

  /**
   * The ScrollView returned here is the view to show, for example from a fragment's onCreateView.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  public static LayoutForgotPasswordBinding inflate(LayoutInflater inflater) {
    // Inflating with a null parent leaves the root unattached. The cast fails if the layout's root
    // is not a ScrollView.
    return new LayoutForgotPasswordBinding((ScrollView) inflater.inflate(R.layout.layout_forgot_password, null, false));
  }
}
