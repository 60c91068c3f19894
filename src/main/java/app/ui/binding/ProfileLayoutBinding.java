/*
 * Holds a fixed set of broadly typed view slots that two constructors fill from different view
 * sets. The first constructor takes card, button, layout, list and text views. The second takes
 * coordinator, button, layout, list and text views and spreads them across the same slots by
 * position rather than by name. inflate builds the first form from the calendar sheet layout and
 * keeps the inflated view in the separate root field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.peltebex.imyanmarmarket.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileLayoutBinding {
  /**
   * The second constructor fills this from its backgroundImage argument.
   */
  public final ConstraintLayout rootLayout;

  /**
   * Typed ViewGroup so it can take the first form's MaterialCardView or the second's
   * CoordinatorLayout.
   */
  public final ViewGroup cardView;

  public final MaterialButton actionButton;

  /**
   * An image button in the first form, a ConstraintLayout in the second.
   */
  public final View closeButton;

  /**
   * A card view in the first form, a MaterialButton in the second.
   */
  public final View avatarCard;

  /**
   * An image button in the first form, a CircleImageView in the second.
   */
  public final ImageView imageButton;

  public final LinearLayout headerLayout;

  public final LinearLayout contentLayout;

  public final LinearLayout footerLayout;

  public final LinearLayout bottomLayout;

  public final RecyclerView itemsList;

  /**
   * This is typed as Object because the second constructor stores the toolbar's HeaderBinding here, not a text
   * view.
   */
  public final Object titleView;

  /**
   * A text view in the first form, a RecyclerView in the second.
   */
  public final View subtitleView;

  public final AppCompatTextView captionView;

  public final AppCompatTextView nameView;

  public final AppCompatTextView valueView;

  public ProfileLayoutBinding(ConstraintLayout rootLayout, MaterialCardView cardView,
      MaterialButton actionButton, AppCompatImageButton closeButton,
      MaterialCardView avatarCard, AppCompatImageButton imageButton,
      LinearLayout headerLayout, LinearLayout contentLayout,
      LinearLayout footerLayout, LinearLayout bottomLayout,
      RecyclerView itemsList, MaterialTextView titleView,
      MaterialTextView subtitleView, MaterialTextView captionView,
      AppCompatTextView nameView, MaterialTextView valueView) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.avatarCard = avatarCard;
    this.imageButton = imageButton;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.bottomLayout = bottomLayout;
    this.itemsList = itemsList;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.captionView = captionView;
    this.nameView = nameView;
    this.valueView = valueView;
  }

  /**
   * Maps arguments by position, not by name: e.g. followButton goes to actionButton, menuButton to
   * avatarCard, tabIndicator to closeButton and videoView to nameView.
   */
  public ProfileLayoutBinding(CoordinatorLayout root, CoordinatorLayout cardView,
    MaterialButton followButton, MaterialButton menuButton,
    LinearLayout profileHeader, ConstraintLayout backgroundImage,
    LinearLayout tabLayout, ConstraintLayout tabIndicator,
    CircleImageView avatarImage, Object loadingBar,
    LinearLayout followerInfo, LinearLayout toolbar,
    RecyclerView loadingIndicator, RecyclerView articleText,
    AppCompatTextView videoView, AppCompatTextView followingList,
    AppCompatTextView menuList) {
    this.cardView = cardView;
    this.actionButton = followButton;
    this.avatarCard = menuButton;
    this.headerLayout = profileHeader;
    this.rootLayout = backgroundImage;
    this.contentLayout = tabLayout;
    this.closeButton = tabIndicator;
    this.imageButton = avatarImage;
    // Whatever is passed as loadingBar lands here unchanged, which is why this field is typed
    // Object.
    this.titleView = loadingBar;
    this.footerLayout = followerInfo;
    this.bottomLayout = toolbar;
    this.itemsList = loadingIndicator;
    this.subtitleView = articleText;
    this.nameView = videoView;
    this.captionView = followingList;
    this.valueView = menuList;
  }

  /** The promotion calendar sheet's root (set by inflate). */
  public View root;

  /** The sell form's promotion calendar sheet (layout sheet_calendar), in the first form. */
  public static ProfileLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // With attach true, inflate returns parent rather than the sheet's root, and the lookups below
    // still find the sheet's views among parent's descendants.
    View root = inflater.inflate(R.layout.sheet_calendar, parent, attach);
    // Each result is cast to the first constructor's parameter type in its slot, so argument order
    // decides both the field and the view type required; a view of another type throws
    // ClassCastException here.
    ProfileLayoutBinding binding = new ProfileLayoutBinding(root.findViewById(R.id.cal_done),
        root.findViewById(R.id.cal_am), root.findViewById(R.id.cal_hour_down),
        root.findViewById(R.id.cal_next_month), root.findViewById(R.id.cal_pm),
        root.findViewById(R.id.cal_prev_month), root.findViewById(R.id.cal_header),
        root.findViewById(R.id.cal_minute_down), root.findViewById(R.id.cal_hour_up),
        root.findViewById(R.id.cal_minute_up), root.findViewById(R.id.cal_days),
        root.findViewById(R.id.cal_am_text), root.findViewById(R.id.cal_hour),
        root.findViewById(R.id.cal_minute), root.findViewById(R.id.cal_month_year),
        root.findViewById(R.id.cal_pm_text));
    binding.root = root;
    return binding;
  }
}
