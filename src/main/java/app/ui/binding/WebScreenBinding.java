package app.ui.binding;

import android.view.ViewGroup;
import android.webkit.WebView;

public final class WebScreenBinding {
  public final HeaderBinding headerBinding;

  public final WebView webView;

  /**
   * rootView is not kept. The header is held as a nested binding.
   */
  public WebScreenBinding(ViewGroup rootView,
      HeaderBinding headerBinding, WebView webView) {
    this.headerBinding = headerBinding;
    this.webView = webView;
  }
}
