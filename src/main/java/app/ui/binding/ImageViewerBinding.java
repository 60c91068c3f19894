/*
 * Holds the image viewer's root, a two-frame toolbar, the dots indicator, a thumbnail list and the
 * page pager, all passed in by the caller. The root stays private and is read through getRoot,
 * while the other views are public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * The image viewer, fragment_view_sell_product_image: its toolbar (back, save), dots, thumbnails
 * and pages.
 */
public final class ImageViewerBinding {
  private final ConstraintLayout rootView;

  public final Toolbar buttonImage;

  public final DotsIndicator indicator;

  public final RecyclerView thumbnailList;

  public final ViewPager2 viewPagerSellProductImage;

  /**
   * Stores the views as given; the indicator and the pager are kept as separate fields, so linking
   * the dots to the pages is left to the caller.
   */
  public ImageViewerBinding(ConstraintLayout rootView, Toolbar buttonImage, DotsIndicator indicator,
      RecyclerView thumbnailList, ViewPager2 viewPagerSellProductImage, int kind) {
    this.rootView = rootView;
    this.buttonImage = buttonImage;
    this.indicator = indicator;
    this.thumbnailList = thumbnailList;
    this.viewPagerSellProductImage = viewPagerSellProductImage;
  }

  /**
   * Typed View, so a caller needing the ConstraintLayout must cast.
   */
  public View getRoot() {
    return rootView;
  }

  /** The toolbar: [layout] goes back, [layout1] saves the page shown. */
  public static final class Toolbar {
    public final FrameLayout layout;

    public final FrameLayout layout1;

    public Toolbar(FrameLayout layout, FrameLayout layout1) {
      this.layout = layout;
      this.layout1 = layout1;
    }
  }
}
