/*
 * Builds the navigation direction from a buy list screen to a search screen, carrying a screen
 * type string and an optional CategoryVO. getArguments() copies both from the public arguments map
 * into a Bundle. For the category it chooses between putParcelable and putSerializable by what
 * CategoryVO implements, and an absent key is written as null. The getters, equals, hashCode and
 * toString read the same map.
 */
package app.buy.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltebex.imyanmarmarket.R;
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Holds a screen type and an optional category for the action id returned by getActionId(); a() writes both
 * into the Bundle.
 */
public final class ActionBuyToSearch implements NavDirections {
  /**
   * Expects a String or null under argScreenType and a CategoryVO or null under argCategory.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("argScreenType")) {
      String argScreenType = (String) arguments.get("argScreenType");
      __outBundle.putString("argScreenType", argScreenType);
    } else {
      __outBundle.putString("argScreenType", null);
    }
    if (arguments.containsKey("argCategory")) {
      CategoryVO argCategory = (CategoryVO) arguments.get("argCategory");
      // Checks CategoryVO's declared type rather than the value's class; a null category always
      // goes through putParcelable, which stores null.
      if (Parcelable.class.isAssignableFrom(CategoryVO.class) || argCategory == null) {
        __outBundle.putParcelable("argCategory", (Parcelable) Parcelable.class.cast(argCategory));
      } else if (Serializable.class.isAssignableFrom(CategoryVO.class)) {
        __outBundle.putSerializable("argCategory", (Serializable) Serializable.class.cast(argCategory));
      } else {
        // Reached only for a non-null category when CategoryVO implements neither interface.
        throw new UnsupportedOperationException(CategoryVO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Writing null keeps the argCategory key present in the Bundle even when no category was
      // put.
      __outBundle.putSerializable("argCategory", null);
    }
    return __outBundle;
  }

  @Override
  public int getActionId() {
    return R.id.action_buyFragment_to_searchFragment;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getArgScreenType() {
    return (String) arguments.get("argScreenType");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public CategoryVO getArgCategory() {
    // Returns null for an absent key as well as for a stored null.
    return (CategoryVO) arguments.get("argCategory");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionBuyToSearch that = (ActionBuyToSearch) object;
    if (arguments.containsKey("argScreenType") != that.arguments.containsKey("argScreenType")) {
      return false;
    }
    if (getArgScreenType() != null ? !getArgScreenType().equals(that.getArgScreenType()) : that.getArgScreenType() != null) {
      return false;
    }
    if (arguments.containsKey("argCategory") != that.arguments.containsKey("argCategory")) {
      return false;
    }
    // Category comparison uses CategoryVO.equals and hashCode uses CategoryVO.hashCode, so those
    // two must agree for this class's equals and hashCode to agree.
    if (getArgCategory() != null ? !getArgCategory().equals(that.getArgCategory()) : that.getArgCategory() != null) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: both null gives 1→31→961, then 29791 plus getActionId().
    result = 31 * result + (getArgScreenType() != null ? getArgScreenType().hashCode() : 0);
    result = 31 * result + (getArgCategory() != null ? getArgCategory().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionBuyFragmentToSearchFragment(actionId=" + getActionId() + "){"
        + "argScreenType=" + getArgScreenType()
        + ", argCategory=" + getArgCategory()
        + "}";
  }
}
