/*
 * Holds the about screen's views, stored exactly as the constructor receives them, with no
 * lookups. The toolbar is kept as its own nested binding rather than a single view. The caller
 * must find every view before building this.
 */
package bindings;

import androidx.core.widget.NestedScrollView;
import app.ui.binding.HeaderBinding;
import com.google.android.material.button.MaterialButton;
import androidx.appcompat.widget.AppCompatTextView;

/** AboutAppFragment's views (fragment_about_app). */
public final class AboutAppBinding {
  public final NestedScrollView root;

  /**
   * Toolbar views are reached through this nested binding, not through fields here.
   */
  public final HeaderBinding toolbar;

  public final MaterialButton reportIssuesButton;

  public final MaterialButton shareAppButton;

  public final AppCompatTextView versionView;

  public final AppCompatTextView releaseNotesView;

  public AboutAppBinding(NestedScrollView root, HeaderBinding toolbar,
      MaterialButton reportIssuesButton, MaterialButton shareAppButton,
      AppCompatTextView versionView, AppCompatTextView releaseNotesView) {
    this.root = root;
    this.toolbar = toolbar;
    this.reportIssuesButton = reportIssuesButton;
    this.shareAppButton = shareAppButton;
    this.versionView = versionView;
    this.releaseNotesView = releaseNotesView;
  }
}
