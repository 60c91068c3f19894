package app.ui.binding;

import androidx.appcompat.widget.AppCompatTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of a buy post row (item_comment_post), built by PostViewHolder.
 */
public final class DialogBinding {
  public final CircleImageView ivCoverBuy;
  public final AppCompatTextView tvCommentsCount;
  public final AppCompatTextView tvDescription;
  public final AppCompatTextView tvUpdatedAt;
  public final AppCompatTextView tvUserName;
  public final AppCompatTextView tvViews;

  public DialogBinding(CircleImageView ivCoverBuy, AppCompatTextView tvCommentsCount, AppCompatTextView tvDescription,
      AppCompatTextView tvUpdatedAt, AppCompatTextView tvUserName, AppCompatTextView tvViews) {
    this.ivCoverBuy = ivCoverBuy;
    this.tvCommentsCount = tvCommentsCount;
    this.tvDescription = tvDescription;
    this.tvUpdatedAt = tvUpdatedAt;
    this.tvUserName = tvUserName;
    this.tvViews = tvViews;
  }
}
