/*
 * Inflates the notification screen's layout and keeps only its root. No child views are exposed,
 * so callers reach anything inside through getRoot().
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.peltebex.imyanmarmarket.R;

/**
 * Binding of NotificationFragment's layout, fragment_notification.
 */
public final class NotificationBinding {
  private final LinearLayout rootView;

  private NotificationBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NotificationBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and unattached; the cast expects a LinearLayout root.
    return new NotificationBinding((LinearLayout) inflater.inflate(R.layout.fragment_notification, null, false));
  }
}
