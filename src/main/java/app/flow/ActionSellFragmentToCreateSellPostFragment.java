/*
 * Describes the navigation action from the sell screen to the create sell post screen, with an int
 * sell post id and a String create screen type. Callers put values into the public arguments map,
 * and getArguments copies them into a Bundle with 0 and null for missing keys. equals, hashCode
 * and toString read through the getters, which use the same defaults.
 */
package app.flow;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

public final class ActionSellFragmentToCreateSellPostFragment implements NavDirections {
  /**
   * Keys map to an Integer for argSellPostId and a String for argCreateScreenType; any other type
   * fails at the casts.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("argSellPostId")) {
      int argSellPostId = (int) arguments.get("argSellPostId");
      __result.putInt("argSellPostId", argSellPostId);
    } else {
      __result.putInt("argSellPostId", 0);
    }
    if (arguments.containsKey("argCreateScreenType")) {
      String argCreateScreenType = (String) arguments.get("argCreateScreenType");
      __result.putString("argCreateScreenType", argCreateScreenType);
    } else {
      __result.putString("argCreateScreenType", null);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_sell_fragment_to_create_sell_post_fragment;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getArgCreateScreenType() {
    // Null both when the key is absent and when null was put; the Bundle from getArguments also
    // holds null in both cases.
    return (String) arguments.get("argCreateScreenType");
  }

  @SuppressWarnings("unchecked")
  public int getArgSellPostId() {
    // Returns 0 when the key was never put, as getArguments() does.
    return arguments.containsKey("argSellPostId") ? (int) arguments.get("argSellPostId") : 0;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ActionSellFragmentToCreateSellPostFragment that = (ActionSellFragmentToCreateSellPostFragment) object;
    // Compared in the order the Bundle is built, presence then value, so an id put as 0 is unequal
    // to an absent one.
    if (arguments.containsKey("argSellPostId") != that.arguments.containsKey("argSellPostId")) {
      return false;
    }
    if (getArgSellPostId() != that.getArgSellPostId()) {
      return false;
    }
    if (arguments.containsKey("argCreateScreenType") != that.arguments.containsKey("argCreateScreenType")) {
      return false;
    }
    if (getArgCreateScreenType() != null ? !getArgCreateScreenType().equals(that.getArgCreateScreenType()) : that.getArgCreateScreenType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: sell post id 10 and a null screen type give 31*1+10=41, then 31*41+0=1271, then
    // 31*1271=39401 plus the action id.
    result = 31 * result + getArgSellPostId();
    result = 31 * result + (getArgCreateScreenType() != null ? getArgCreateScreenType().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionSellFragmentToCreateSellPostFragment(actionId=" + getActionId() + "){"
        + "argSellPostId=" + getArgSellPostId()
        + ", argCreateScreenType=" + getArgCreateScreenType()
        + "}";
  }
}
