/*
 * Describes the navigation action from the sell detail screen to search, carrying a String screen
 * type and a CategoryVO category. getArguments writes both keys into a Bundle every time, null for
 * any never put. It chooses Parcelable or Serializable storage for the category by what CategoryVO
 * implements, and the getters return null for absent keys.
 */
package app.flow;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionSellDetailFragmentToSearchFragment implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("argScreenType")) {
      String argScreenType = (String) arguments.get("argScreenType");
      __result.putString("argScreenType", argScreenType);
    } else {
      __result.putString("argScreenType", null);
    }
    if (arguments.containsKey("argCategory")) {
      CategoryVO argCategory = (CategoryVO) arguments.get("argCategory");
      // The branch depends only on CategoryVO's type, not on the value. A null category
      // short-circuits into putParcelable, where the null cast always succeeds.
      if (Parcelable.class.isAssignableFrom(CategoryVO.class) || argCategory == null) {
        __result.putParcelable("argCategory", (Parcelable) Parcelable.class.cast(argCategory));
      } else if (Serializable.class.isAssignableFrom(CategoryVO.class)) {
        __result.putSerializable("argCategory", (Serializable) Serializable.class.cast(argCategory));
      } else {
        // Thrown only for a non-null category whose class is neither Parcelable nor Serializable.
        throw new UnsupportedOperationException(CategoryVO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent category is written as a null Serializable so the key still exists in the
      // Bundle.
      __result.putSerializable("argCategory", null);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_sell_detail_fragment_to_search_fragment;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getArgScreenType() {
    return (String) arguments.get("argScreenType");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public CategoryVO getArgCategory() {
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
    ActionSellDetailFragmentToSearchFragment that = (ActionSellDetailFragmentToSearchFragment) object;
    // An argument put as null and one never put both read null through the getter, but this
    // containsKey check keeps them unequal.
    if (arguments.containsKey("argScreenType") != that.arguments.containsKey("argScreenType")) {
      return false;
    }
    if (getArgScreenType() != null ? !getArgScreenType().equals(that.getArgScreenType()) : that.getArgScreenType() != null) {
      return false;
    }
    if (arguments.containsKey("argCategory") != that.arguments.containsKey("argCategory")) {
      return false;
    }
    if (getArgCategory() != null ? !getArgCategory().equals(that.getArgCategory()) : that.getArgCategory() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With both arguments null this step leaves 31 and the next 961, so the result is 29791 plus
    // the action id.
    result = 31 * result + (getArgScreenType() != null ? getArgScreenType().hashCode() : 0);
    result = 31 * result + (getArgCategory() != null ? getArgCategory().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionSellDetailFragmentToSearchFragment(actionId=" + getActionId() + "){"
        + "argScreenType=" + getArgScreenType()
        + ", argCategory=" + getArgCategory()
        + "}";
  }
}
