/*
 * Wraps an already inflated search box and exposes its back button, its input layout and its text
 * field. bind() only looks views up under the given root and never inflates, so the layout that
 * includes the box must exist first.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peltebex.imyanmarmarket.R;

/**
 * Binding of the search box (search_fragment_input_dialog), included in fragment_search.
 */
public final class SearchFragmentInputDialogBinding {
  private final View rootView;

  public final ImageButton btnBack;

  public final TextInputLayout tilSearch;

  public final TextInputEditText etSearch;

  /**
   * Private, so every instance comes from bind(), which supplies the views already found.
   */
  private SearchFragmentInputDialogBinding(View rootView, ImageButton btnBack,
      TextInputLayout tilSearch, TextInputEditText etSearch) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tilSearch = tilSearch;
    this.etSearch = etSearch;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The root passed in is the included box. Its children are found under it, and an id it lacks
   * leaves that field null.
   */
  public static SearchFragmentInputDialogBinding bind(View root) {
    return new SearchFragmentInputDialogBinding(root, root.findViewById(R.id.btn_back),
        root.findViewById(R.id.til_search), root.findViewById(R.id.et_search));
  }
}
