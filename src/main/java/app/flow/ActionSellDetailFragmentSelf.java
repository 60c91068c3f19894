/*
 * Carries a navigation action with two int arguments, a sell post id and its user id. Callers put
 * values into the public arguments map, and getArguments copies them into a Bundle, writing 0 for
 * any key never put. equals, hashCode and toString read values through the getters, so an absent
 * key counts as 0 there too.
 */
package app.flow;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

public final class ActionSellDetailFragmentSelf implements NavDirections {
  /**
   * Raw map keyed by argument name. Values under both keys must be Integer, since getArguments and
   * the getters unbox them with an int cast.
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
    if (arguments.containsKey("argSellPostUserId")) {
      int argSellPostUserId = (int) arguments.get("argSellPostUserId");
      __result.putInt("argSellPostUserId", argSellPostUserId);
    } else {
      __result.putInt("argSellPostUserId", 0);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_sell_detail_fragment_self;
  }

  @SuppressWarnings("unchecked")
  public int getArgSellPostId() {
    // Returns 0 when the key was never put, as getArguments() does.
    return arguments.containsKey("argSellPostId") ? (int) arguments.get("argSellPostId") : 0;
  }

  @SuppressWarnings("unchecked")
  public int getArgSellPostUserId() {
    return arguments.containsKey("argSellPostUserId") ? (int) arguments.get("argSellPostUserId") : 0;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ActionSellDetailFragmentSelf that = (ActionSellDetailFragmentSelf) object;
    // Presence is compared before value. An instance holding argSellPostId put as 0 therefore
    // differs from one that never had it, even though both getters return 0.
    if (arguments.containsKey("argSellPostId") != that.arguments.containsKey("argSellPostId")) {
      return false;
    }
    if (getArgSellPostId() != that.getArgSellPostId()) {
      return false;
    }
    if (arguments.containsKey("argSellPostUserId") != that.arguments.containsKey("argSellPostUserId")) {
      return false;
    }
    if (getArgSellPostUserId() != that.getArgSellPostUserId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: post id 5 and user id 7 give 31*1+5=36, then 31*36+7=1123, then 31*1123 plus the
    // action id. Key presence is not mixed in, so the two unequal cases above share a hash.
    int result = 1;
    result = 31 * result + getArgSellPostId();
    result = 31 * result + getArgSellPostUserId();
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionSellDetailFragmentSelf(actionId=" + getActionId() + "){"
        + "argSellPostId=" + getArgSellPostId()
        + ", argSellPostUserId=" + getArgSellPostUserId()
        + "}";
  }
}
