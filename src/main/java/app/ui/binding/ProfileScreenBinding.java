/*
 * Holds the views of the profile layout: a toolbar, follow, back and menu buttons, two progress
 * bars, cover and avatar images, tabs with a pager, three text views and two image picker buttons.
 * inflate looks each one up by id without checks, so a missing id leaves its field null. A view of
 * the wrong type throws ClassCastException while the constructor arguments are built.
 */
package app.ui.binding;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import android.view.LayoutInflater;
import android.view.View;
import com.peltebex.imyanmarmarket.R;
import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileScreenBinding {
  public final CoordinatorLayout root;

  /**
   * Kept as a plain View; no nested binding is built for it.
   */
  public final View toolbar;

  /** The own profile's avatar and cover pickers. */
  public final AppCompatImageButton btnPickProfileImage;

  public final AppCompatImageButton btnPickProfileCoverImage;

  public final MaterialButton followButton;

  public final AppCompatImageButton backButton;

  public final AppCompatImageButton menuButton;

  public final ProgressBar loadingBar;

  public final ProgressBar progressBar;

  public final AppCompatImageView coverImage;

  public final CircleImageView avatarImage;

  public final TabLayout tabLayout;

  public final AppCompatTextView titleView;

  public final AppCompatTextView subtitleView;

  public final AppCompatTextView countView;

  public final ViewPager2 viewPager;

  /**
   * The two picker buttons come last in the parameter list; all other arguments follow the field
   * order.
   */
  public ProfileScreenBinding(CoordinatorLayout rootView,
      View toolbar, MaterialButton followButton,
      AppCompatImageButton backButton, AppCompatImageButton menuButton,
      ProgressBar loadingBar, ProgressBar progressBar,
      AppCompatImageView coverImage, CircleImageView avatarImage,
      TabLayout tabLayout, AppCompatTextView titleView,
      AppCompatTextView subtitleView, AppCompatTextView countView,
      ViewPager2 viewPager, AppCompatImageButton btnPickProfileImage,
      AppCompatImageButton btnPickProfileCoverImage) {
    this.root = rootView;
    this.btnPickProfileImage = btnPickProfileImage;
    this.btnPickProfileCoverImage = btnPickProfileCoverImage;
    this.toolbar = toolbar;
    this.followButton = followButton;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.loadingBar = loadingBar;
    this.progressBar = progressBar;
    this.coverImage = coverImage;
    this.avatarImage = avatarImage;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.countView = countView;
    this.viewPager = viewPager;
  }

  /** Inflates fragment_profile (avatar progress: loadingBar, cover progress: progressBar). */
  public static ProfileScreenBinding inflate(LayoutInflater inflater) {
    // Inflated without a parent, so the root comes back detached and must be a CoordinatorLayout
    // for the cast.
    View root = inflater.inflate(R.layout.fragment_profile, null, false);
    // Positional arguments: tv_title fills titleView, tv_buy_count fills subtitleView and
    // tv_sell_count fills countView. Same-typed arguments could be swapped without a compile
    // error.
    return new ProfileScreenBinding((CoordinatorLayout) root, root.findViewById(R.id.layout_toolbar),
        root.findViewById(R.id.btn_follow), root.findViewById(R.id.btn_back), root.findViewById(R.id.btn_menu),
        root.findViewById(R.id.cpi_profile_image), root.findViewById(R.id.cpi_cover_image),
        root.findViewById(R.id.iv_cover), root.findViewById(R.id.iv_profile), root.findViewById(R.id.tab_layout),
        root.findViewById(R.id.tv_title), root.findViewById(R.id.tv_buy_count), root.findViewById(R.id.tv_sell_count),
        root.findViewById(R.id.view_pager), root.findViewById(R.id.btn_pick_profile_image),
        root.findViewById(R.id.btn_pick_cover_image));
  }
}
