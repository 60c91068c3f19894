/*
 * Inflates the buy post detail layout and looks up each view the screen uses once, keeping them in
 * final fields so callers never search the view tree again. The static inflate method is the only
 * way in: it inflates with no parent, casts the root and passes it to the private constructor,
 * which resolves every field in a single pass from that root. The favourite button alone is
 * reached through a nested binding rather than a field of this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.peltebex.imyanmarmarket.R;

import de.hdodenhof.circleimageview.CircleImageView;

/** Views of the buy post detail (layout fragment_buy_detail) that BuyDetailFragment and its helpers use. */
public final class BuyDetailBinding {
  /** The favourite button, kept in its own binding as the helpers reach it. */
  public static final class FavouriteBinding {
    public final AppCompatImageButton btnFavourite;

    /**
     * Package-private, so only code in this package builds one; here that is the outer
     * constructor, which passes in the button it found.
     */
    FavouriteBinding(AppCompatImageButton btnFavourite) {
      this.btnFavourite = btnFavourite;
    }
  }

  public final FrameLayout root;
  public final LinearLayout cdlBuyDetail;
  public final AppCompatImageButton btnBack;
  public final CircleImageView ivCoverBuyDetail;
  public final AppCompatTextView tvNameBuyDetail;
  public final AppCompatTextView tvCreatedTimeBuyDetail;
  public final AppCompatTextView tvUpdatedTimeBuyDetail;
  /**
   * Holds the favourite button; reach it as favouriteBinding.btnFavourite, since this class has no
   * direct field for it.
   */
  public final FavouriteBinding favouriteBinding;
  public final AppCompatImageButton btnShareBuyDetail;
  public final AppCompatTextView tvDescriptionBuyDetail;
  public final AppCompatTextView tvCommentCountBuyDetail;
  public final AppCompatTextView tvViewCountBuyDetail;
  public final AppCompatTextView tvTitle;
  public final AppCompatTextView tvSortBuyDetail;
  public final RecyclerView rvComments;
  public final LinearLayout clBottomSectionBuyDetail;
  public final LinearLayout llReplyingTo;
  public final AppCompatTextView tvReplyingTo;
  public final AppCompatImageButton btnCancelReply;
  public final FrameLayout clCommentPhoto;
  public final AppCompatImageView ivCommentPhoto;
  public final AppCompatImageButton btnRemoveCommentPhoto;
  public final AppCompatImageButton btnAddCommentPhoto;
  public final AppCompatEditText etWriteCommentBuyDetail;
  public final AppCompatImageButton btnSendComment;
  public final FrameLayout rlLoadingBuyDetail;
  public final ProgressBar lavLoadingBuyDetail;

  /**
   * Each lookup runs from root. findViewById returns null when the id is not in the layout, which
   * leaves that field null. Its generic result is cast on assignment, so a view whose class
   * differs from the field's type throws ClassCastException here, before the binding is returned.
   */
  private BuyDetailBinding(FrameLayout root) {
    this.root = root;
    cdlBuyDetail = root.findViewById(R.id.cdl_buy_detail);
    btnBack = root.findViewById(R.id.btn_back_buy_detail);
    ivCoverBuyDetail = root.findViewById(R.id.iv_cover_buy_detail);
    tvNameBuyDetail = root.findViewById(R.id.tv_name_buy_detail);
    tvCreatedTimeBuyDetail = root.findViewById(R.id.tv_created_time_buy_detail);
    tvUpdatedTimeBuyDetail = root.findViewById(R.id.tv_updated_time_buy_detail);
    // Found like the other views, then wrapped at once so the nested binding is never built empty.
    favouriteBinding = new FavouriteBinding(root.findViewById(R.id.btn_favourite));
    btnShareBuyDetail = root.findViewById(R.id.btn_share_buy_detail);
    tvDescriptionBuyDetail = root.findViewById(R.id.tv_description_buy_detail);
    tvCommentCountBuyDetail = root.findViewById(R.id.tv_comment_count_buy_detail);
    tvViewCountBuyDetail = root.findViewById(R.id.tv_view_count_buy_detail);
    tvTitle = root.findViewById(R.id.tv_title_buy_detail);
    tvSortBuyDetail = root.findViewById(R.id.tv_sort_buy_detail);
    rvComments = root.findViewById(R.id.rv_comments);
    clBottomSectionBuyDetail = root.findViewById(R.id.cl_bottom_section_buy_detail);
    llReplyingTo = root.findViewById(R.id.ll_replying_to);
    tvReplyingTo = root.findViewById(R.id.tv_replying_to);
    btnCancelReply = root.findViewById(R.id.btn_cancel_reply);
    clCommentPhoto = root.findViewById(R.id.cl_comment_photo);
    ivCommentPhoto = root.findViewById(R.id.iv_comment_photo);
    btnRemoveCommentPhoto = root.findViewById(R.id.btn_remove_comment_photo);
    btnAddCommentPhoto = root.findViewById(R.id.btn_add_comment_photo);
    etWriteCommentBuyDetail = root.findViewById(R.id.et_write_comment_buy_detail);
    btnSendComment = root.findViewById(R.id.btn_send_comment);
    rlLoadingBuyDetail = root.findViewById(R.id.rl_loading_buy_detail);
    lavLoadingBuyDetail = root.findViewById(R.id.lav_loading_buy_detail);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned view is the layout's own
   * root and is not yet attached; the caller must add it to its container. The cast requires that
   * root to be a FrameLayout, or it throws ClassCastException.
   */
  public static BuyDetailBinding inflate(LayoutInflater inflater) {
    return new BuyDetailBinding((FrameLayout) inflater.inflate(R.layout.fragment_buy_detail, null, false));
  }
}
