package app.ui.binding;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import app.ui.widget.ButtonImageBinding;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * This holds the profile screen's views. The toolbar is a nested ButtonImageBinding, and rootView
 * is not kept.
 */
public final class ProfileScreenBinding {
  public final ButtonImageBinding toolbar;

  public final MaterialButton followButton;

  public final AppCompatImageButton backButton;

  public final AppCompatImageButton menuButton;

  /**
   * loadingBar and progressBar are separate views of the same type. Their order in the constructor
   * decides which is which.
   */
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
   * The three adjacent text views, and the two image buttons, can be swapped without a compile
   * error.
   */
  public ProfileScreenBinding(CoordinatorLayout rootView,
      ButtonImageBinding toolbar, MaterialButton followButton,
      AppCompatImageButton backButton, AppCompatImageButton menuButton,
      ProgressBar loadingBar, ProgressBar progressBar,
      AppCompatImageView coverImage, CircleImageView avatarImage,
      TabLayout tabLayout, AppCompatTextView titleView,
      AppCompatTextView subtitleView, AppCompatTextView countView,
      ViewPager2 viewPager) {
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
}
