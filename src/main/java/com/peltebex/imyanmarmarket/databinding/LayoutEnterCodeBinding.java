/*
 * Holds the views of layout_enter_code, each looked up once when the binding is built: a
 * ScrollView root with a header, caption, PIN input and two buttons. inflate is the only way to
 * create one, since the constructor is private.
 */
package com.peltebex.imyanmarmarket.databinding;

import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.binding.HeaderBinding;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.peltebex.imyanmarmarket.R;

/**
 * Binding of EnterCodeFragment's layout, layout_enter_code.
 */
public final class LayoutEnterCodeBinding {
  private final ScrollView rootView;

  public final HeaderBinding headerBindingLayout;

  public final AppCompatTextView captionView;

  public final PinView inputView;

  public final MaterialButton button;

  public final TextView clearButton;

  private LayoutEnterCodeBinding(ScrollView rootView) {
    this.rootView = rootView;
    // The header's own views are reached through headerBindingLayout, bound from the view with id
    // header.
    this.headerBindingLayout = HeaderBinding.bind(rootView.findViewById(R.id.header));
    this.captionView = rootView.findViewById(R.id.caption_view);
    this.inputView = rootView.findViewById(R.id.input_view);
    this.button = rootView.findViewById(R.id.button);
    this.clearButton = rootView.findViewById(R.id.clear_button);
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static LayoutEnterCodeBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false the root is left unattached. The cast requires the
    // layout's root to be a ScrollView.
    return new LayoutEnterCodeBinding((ScrollView) inflater.inflate(R.layout.layout_enter_code, null, false));
  }
}
