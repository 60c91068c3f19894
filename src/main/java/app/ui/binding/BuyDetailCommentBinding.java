/*
 * Holds the views of one comment row in final fields, filled only through the constructor from
 * views the caller has already found; unlike the inflating bindings, it looks nothing up itself.
 * It includes a RecyclerView, rvReplyBuyDetail, so each row can carry a list of its own.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/** Views of a buy comment row (item_comment_detail) that CommentAdapter and CommentViewHolder fill. */
public final class BuyDetailCommentBinding {
  public final AppCompatImageButton btnOptionComment;
  public final CircleImageView ivCoverComment;
  public final ShapeableImageView ivItemComment;
  public final ConstraintLayout layoutComment;
  public final RecyclerView rvReplyBuyDetail;
  public final AppCompatTextView tvDescriptionComment;
  public final AppCompatTextView tvStateComment;
  public final AppCompatTextView tvDateComment;
  public final AppCompatTextView btnReply;
  public final AppCompatTextView tvViewReplyComment;
  public final AppCompatTextView tvName;

  /**
   * Stores the eleven views unchanged, in parameter order, and checks none of them for null.
   * Several parameters share the type AppCompatTextView, btnReply among them, so two passed in
   * swapped order still compile.
   */
  public BuyDetailCommentBinding(AppCompatImageButton btnOptionComment, CircleImageView ivCoverComment,
      ShapeableImageView ivItemComment, ConstraintLayout layoutComment, RecyclerView rvReplyBuyDetail,
      AppCompatTextView tvDescriptionComment, AppCompatTextView tvStateComment,
      AppCompatTextView tvDateComment, AppCompatTextView btnReply, AppCompatTextView tvViewReplyComment,
      AppCompatTextView tvName) {
    this.btnOptionComment = btnOptionComment;
    this.ivCoverComment = ivCoverComment;
    this.ivItemComment = ivItemComment;
    this.layoutComment = layoutComment;
    this.rvReplyBuyDetail = rvReplyBuyDetail;
    this.tvDescriptionComment = tvDescriptionComment;
    this.tvStateComment = tvStateComment;
    this.tvDateComment = tvDateComment;
    this.btnReply = btnReply;
    this.tvViewReplyComment = tvViewReplyComment;
    this.tvName = tvName;
  }
}
