/*
 * Binds a header's two children, a leading image button and a title text view. The two factories
 * differ only in the button id they look up. Each checks its children in order and throws on the
 * first one missing, so a binding returned by either factory holds no null.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class HeaderBinding {
  public final AppCompatImageButton closeButton;

  public final AppCompatTextView titleView;

  public HeaderBinding(AppCompatImageButton closeButton,
      AppCompatTextView titleView) {
    this.closeButton = closeButton;
    this.titleView = titleView;
  }

  public static HeaderBinding bind(View rootView) {
    // id holds the first required child view that is missing
    int id;
    // Labeled block: a missing child breaks out to the throw below with id naming it, and reaching
    // the return means both children were found.
    missingId: {
      id = 2131296482;
      AppCompatImageButton btnClose =
          (AppCompatImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131296482);
      if (btnClose == null) {
        break missingId;
      }

      id = 2131297397;
      AppCompatTextView headerTitle =
          (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131297397);
      if (headerTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout, before any
      // binding is made.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new HeaderBinding(btnClose, headerTitle);
    }
    // getResourceName turns the id into its resource name for the message, and it throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same checks as bind, but the button looked up first has a different id; it is still stored in
   * closeButton.
   */
  public static HeaderBinding bindWithBackButton(View rootView) {
    int id;
    missingId: {
      id = 2131296477;
      AppCompatImageButton backButton =
          (AppCompatImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131296477);
      if (backButton == null) {
        break missingId;
      }

      id = 2131297397;
      AppCompatTextView headerTitle =
          (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131297397);
      if (headerTitle == null) {
        break missingId;
      }

      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new HeaderBinding(backButton, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
