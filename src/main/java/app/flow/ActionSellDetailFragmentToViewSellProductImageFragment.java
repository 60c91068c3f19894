/*
 * Describes the navigation action from the sell detail screen to a product image viewer, carrying
 * an int photo index and a SalePhotoArg. getArguments always writes both keys into a Bundle, 0 for
 * a missing index and null for missing photos. It stores the SalePhotoArg as Parcelable or
 * Serializable according to the interfaces its class implements. equals, hashCode and toString
 * read through the getters.
 */
package app.flow;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;
import com.peltebex.imyanmarmarket.sell.presentation.constants.SalePhotoArg;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionSellDetailFragmentToViewSellProductImageFragment implements NavDirections {
  /**
   * Holds an Integer under argSalePhotoIndex and a SalePhotoArg under argSalePhotos. No code here
   * checks the index against the photos it carries.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("argSalePhotoIndex")) {
      int argSalePhotoIndex = (int) arguments.get("argSalePhotoIndex");
      __result.putInt("argSalePhotoIndex", argSalePhotoIndex);
    } else {
      __result.putInt("argSalePhotoIndex", 0);
    }
    if (arguments.containsKey("argSalePhotos")) {
      SalePhotoArg argSalePhotos = (SalePhotoArg) arguments.get("argSalePhotos");
      // Parcelable wins when SalePhotoArg implements both interfaces. A null value also goes this
      // way, since casting null cannot fail.
      if (Parcelable.class.isAssignableFrom(SalePhotoArg.class) || argSalePhotos == null) {
        __result.putParcelable("argSalePhotos", (Parcelable) Parcelable.class.cast(argSalePhotos));
      } else if (Serializable.class.isAssignableFrom(SalePhotoArg.class)) {
        __result.putSerializable("argSalePhotos", (Serializable) Serializable.class.cast(argSalePhotos));
      } else {
        // Only a non-null value of a type that is neither Parcelable nor Serializable ends here.
        throw new UnsupportedOperationException(SalePhotoArg.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("argSalePhotos", null);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_sell_detail_fragment_to_view_sell_product_image_fragment;
  }

  @SuppressWarnings("unchecked")
  public int getArgSalePhotoIndex() {
    // Yields 0 if argSalePhotoIndex was never put, matching getArguments().
    Object argSalePhotoIndex = arguments.get("argSalePhotoIndex");
    return argSalePhotoIndex == null ? 0 : (int) argSalePhotoIndex;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public SalePhotoArg getArgSalePhotos() {
    return (SalePhotoArg) arguments.get("argSalePhotos");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ActionSellDetailFragmentToViewSellProductImageFragment that = (ActionSellDetailFragmentToViewSellProductImageFragment) object;
    // Index presence is compared before its value, so an index put as 0 and an absent index differ
    // even though both read 0.
    if (arguments.containsKey("argSalePhotoIndex") != that.arguments.containsKey("argSalePhotoIndex")) {
      return false;
    }
    if (getArgSalePhotoIndex() != that.getArgSalePhotoIndex()) {
      return false;
    }
    if (arguments.containsKey("argSalePhotos") != that.arguments.containsKey("argSalePhotos")) {
      return false;
    }
    // Photo comparison uses SalePhotoArg.equals, so that class's idea of equality decides this
    // result.
    if (getArgSalePhotos() != null ? !getArgSalePhotos().equals(that.getArgSalePhotos()) : that.getArgSalePhotos() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: index 2 and null photos give 31*1+2=33, then 31*33+0=1023, then 31*1023=31713 plus
    // the action id.
    result = 31 * result + getArgSalePhotoIndex();
    result = 31 * result + (getArgSalePhotos() != null ? getArgSalePhotos().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionSellDetailFragmentToViewSellProductImageFragment(actionId=" + getActionId() + "){"
        + "argSalePhotoIndex=" + getArgSalePhotoIndex()
        + ", argSalePhotos=" + getArgSalePhotos()
        + "}";
  }
}
