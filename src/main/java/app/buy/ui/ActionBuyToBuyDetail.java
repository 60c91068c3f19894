/*
 * Builds the navigation direction from a buy list screen to a buy-detail screen, carrying a post
 * id and the id of the post's user as ints. getArguments() copies the public arguments map into a
 * Bundle, writing 0 for either id that was never put. The getters apply the same 0 default, so
 * what they report matches the Bundle.
 */
package app.buy.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Holds two int arguments for the action id returned by getActionId(); an absent one is written to the
 * Bundle as 0.
 */
public final class ActionBuyToBuyDetail implements NavDirections {
  /**
   * Both keys expect Integer values. The (int) casts here and in the getters unbox them, so a
   * stored null throws NullPointerException.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("argBuyPostId")) {
      int argBuyPostId = (int) arguments.get("argBuyPostId");
      __outBundle.putInt("argBuyPostId", argBuyPostId);
    } else {
      __outBundle.putInt("argBuyPostId", 0);
    }
    if (arguments.containsKey("argBuyPostUserId")) {
      int argBuyPostUserId = (int) arguments.get("argBuyPostUserId");
      __outBundle.putInt("argBuyPostUserId", argBuyPostUserId);
    } else {
      __outBundle.putInt("argBuyPostUserId", 0);
    }
    return __outBundle;
  }

  @Override
  public int getActionId() {
    // The same id for every instance; equals still compares it.
    return R.id.action_buyFragment_to_buyDetailFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public int getArgBuyPostId() {
    // Returns 0 when the key was never put, as getArguments() does.
    return arguments.containsKey("argBuyPostId") ? (int) arguments.get("argBuyPostId") : 0;
  }

  /**
   * Falls back to 0 for an absent key, matching the value getArguments() writes for it.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public int getArgBuyPostUserId() {
    return arguments.containsKey("argBuyPostUserId") ? (int) arguments.get("argBuyPostUserId") : 0;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionBuyToBuyDetail that = (ActionBuyToBuyDetail) object;
    // Presence is compared as well as value. An instance with argBuyPostId put as 0 and one
    // without that key differ here, yet their hashCode results are equal.
    if (arguments.containsKey("argBuyPostId") != that.arguments.containsKey("argBuyPostId")) {
      return false;
    }
    if (getArgBuyPostId() != that.getArgBuyPostId()) {
      return false;
    }
    if (arguments.containsKey("argBuyPostUserId") != that.arguments.containsKey("argBuyPostUserId")) {
      return false;
    }
    if (getArgBuyPostUserId() != that.getArgBuyPostUserId()) {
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
    // Example: post id 3 and user id 7 give 1→34→1061, then 32891 plus getActionId().
    result = 31 * result + getArgBuyPostId();
    result = 31 * result + getArgBuyPostUserId();
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionBuyFragmentToBuyDetailFragment(actionId=" + getActionId() + "){"
        + "argBuyPostId=" + getArgBuyPostId()
        + ", argBuyPostUserId=" + getArgBuyPostUserId()
        + "}";
  }
}
