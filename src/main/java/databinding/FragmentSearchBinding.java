/*
 * Inflates the search screen's layout and exposes its views as public final fields. These cover
 * the search box, the recent-search history, the suggestion list, the filter and sort row, the
 * result tabs and list, and the not-found image. The included search box gets its own
 * SearchFragmentInputDialogBinding, built by bind() on the included view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.peltebex.imyanmarmarket.R;

/**
 * Binding of SearchFragment's layout, fragment_search.
 */
public final class FragmentSearchBinding {
  /**
   * Held as a plain View, so getRoot() gives no particular layout type.
   */
  private final View rootView;

  public final SearchFragmentInputDialogBinding searchInput;

  public final TextView tvRecentSearches;

  public final TextView btnDeleteSearch;

  /**
   * The chip group for the recent-search history.
   */
  public final ChipGroup cgSearchHistory;

  public final RecyclerView rvSuggestListSearch;

  public final TextView tvTitle;

  public final LinearLayout llSearchPostsFilter;

  public final TextView btnFilter;

  /**
   * Typed as View, so only View methods such as click listeners are reachable without a cast.
   */
  public final View btnSort;

  public final TextView tvFilterSortBy;

  public final TabLayout tabLayoutSearch;

  public final RecyclerView rvSearch;

  public final ImageView ivSearchNotFound;

  private FragmentSearchBinding(View rootView) {
    this.rootView = rootView;
    // The included box's view is found first, then its inner views are looked up within it rather
    // than across the whole screen.
    this.searchInput = SearchFragmentInputDialogBinding.bind(rootView.findViewById(R.id.search_input));
    this.tvRecentSearches = rootView.findViewById(R.id.tv_recent_searches);
    this.btnDeleteSearch = rootView.findViewById(R.id.btn_delete_search);
    this.cgSearchHistory = rootView.findViewById(R.id.cg_search_history);
    this.rvSuggestListSearch = rootView.findViewById(R.id.rv_suggest_list_search);
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.llSearchPostsFilter = rootView.findViewById(R.id.ll_search_posts_filter);
    this.btnFilter = rootView.findViewById(R.id.btn_filter);
    this.btnSort = rootView.findViewById(R.id.btn_sort);
    this.tvFilterSortBy = rootView.findViewById(R.id.tv_filter_sort_by);
    this.tabLayoutSearch = rootView.findViewById(R.id.tab_layout_search);
    this.rvSearch = rootView.findViewById(R.id.rv_search);
    this.ivSearchNotFound = rootView.findViewById(R.id.iv_search_not_found);
  }

  public View getRoot() {
    return rootView;
  }

  public static FragmentSearchBinding inflate(LayoutInflater inflater) {
    // Built with no parent and not attached; the caller places the returned root.
    return new FragmentSearchBinding(inflater.inflate(R.layout.fragment_search, null, false));
  }
}
