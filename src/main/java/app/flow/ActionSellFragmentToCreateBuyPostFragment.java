/*
 * Describes the navigation action from the sell screen to the create buy post screen, with an int
 * buy post id and a String create screen type. getArguments copies the public arguments map into a
 * Bundle, writing 0 or null for missing keys. The getters apply the same defaults, so a missing
 * key reads the same through either path.
 */
package app.flow;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

public final class ActionSellFragmentToCreateBuyPostFragment implements NavDirections {
  /**
   * Must hold an Integer under argBuyPostId and a String under argCreateScreenType, matching the
   * casts in getArguments and the getters.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("argBuyPostId")) {
      int argBuyPostId = (int) arguments.get("argBuyPostId");
      __result.putInt("argBuyPostId", argBuyPostId);
    } else {
      __result.putInt("argBuyPostId", 0);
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
    return R.id.action_sell_fragment_to_create_buy_post_fragment;
  }

  @SuppressWarnings("unchecked")
  public int getArgBuyPostId() {
    // Returns 0 when the key was never put, as getArguments() does.
    return arguments.containsKey("argBuyPostId") ? (int) arguments.get("argBuyPostId") : 0;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getArgCreateScreenType() {
    return (String) arguments.get("argCreateScreenType");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ActionSellFragmentToCreateBuyPostFragment that = (ActionSellFragmentToCreateBuyPostFragment) object;
    // An id put as 0 and an absent id both read 0, but this presence check makes the instances
    // unequal.
    if (arguments.containsKey("argBuyPostId") != that.arguments.containsKey("argBuyPostId")) {
      return false;
    }
    if (getArgBuyPostId() != that.getArgBuyPostId()) {
      return false;
    }
    if (arguments.containsKey("argCreateScreenType") != that.arguments.containsKey("argCreateScreenType")) {
      return false;
    }
    // Null-safe String comparison: both null counts as a match.
    if (getArgCreateScreenType() != null ? !getArgCreateScreenType().equals(that.getArgCreateScreenType()) : that.getArgCreateScreenType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: buy post id 4 with a null screen type gives 31*1+4=35, then 31*35+0=1085, then
    // 31*1085=33635 plus the action id.
    result = 31 * result + getArgBuyPostId();
    result = 31 * result + (getArgCreateScreenType() != null ? getArgCreateScreenType().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionSellFragmentToCreateBuyPostFragment(actionId=" + getActionId() + "){"
        + "argBuyPostId=" + getArgBuyPostId()
        + ", argCreateScreenType=" + getArgCreateScreenType()
        + "}";
  }
}
