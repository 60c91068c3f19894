/*
 * Binds the web screen layout: a view group root, a nested header binding and a web view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.peltebex.imyanmarmarket.R;

public final class WebScreenBinding {
  public final ViewGroup root;

  public final HeaderBinding headerBinding;

  public final WebView webView;

  /**
   * The header is held as a nested binding.
   */
  public WebScreenBinding(ViewGroup rootView,
      HeaderBinding headerBinding, WebView webView) {
    this.root = rootView;
    this.headerBinding = headerBinding;
    this.webView = webView;
  }

  public static WebScreenBinding inflate(LayoutInflater inflater) {
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.web_screen, null, false);
    // HeaderBinding.bind throws if the header lacks its close button or title; the web view lookup
    // is unchecked and yields null for an absent id.
    return new WebScreenBinding(root, HeaderBinding.bind(root.findViewById(R.id.web_screen_header)),
        root.findViewById(R.id.web_view));
  }
}
