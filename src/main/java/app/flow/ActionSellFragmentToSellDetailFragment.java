/*
 * Describes the navigation action from the sell screen to the sell detail screen, with an int sell
 * post id and an int user id. getArguments writes both into a Bundle with 0 for a missing key. It
 * uses the same key names that SellDetailFragmentArgs.fromBundle reads back, so the ids put here
 * reach that class.
 */
package app.flow;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

public final class ActionSellFragmentToSellDetailFragment implements NavDirections {
  /**
   * Both values must be Integer, since the int casts in getArguments and the getters unbox them.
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
    return R.id.action_sell_fragment_to_sell_detail_fragment;
  }

  @SuppressWarnings("unchecked")
  public int getArgSellPostId() {
    // Returns 0 when the key was never put, as getArguments() does.
    return arguments.containsKey("argSellPostId") ? (int) arguments.get("argSellPostId") : 0;
  }

  @SuppressWarnings("unchecked")
  public int getArgSellPostUserId() {
    // The containsKey guard avoids unboxing a missing value and yields 0, the same default
    // getArguments writes.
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
    ActionSellFragmentToSellDetailFragment that = (ActionSellFragmentToSellDetailFragment) object;
    // Presence is checked before value for each key, so explicit zeros and absent keys compare
    // unequal while hashing the same.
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
    int result = 1;
    // Example: post 12 and user 3 give 31*1+12=43, then 31*43+3=1336, then 31*1336=41416 plus the
    // action id.
    result = 31 * result + getArgSellPostId();
    result = 31 * result + getArgSellPostUserId();
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionSellFragmentToSellDetailFragment(actionId=" + getActionId() + "){"
        + "argSellPostId=" + getArgSellPostId()
        + ", argSellPostUserId=" + getArgSellPostUserId()
        + "}";
  }
}
