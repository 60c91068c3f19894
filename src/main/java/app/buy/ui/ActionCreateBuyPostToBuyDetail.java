/*
 * Builds the navigation direction from the create-buy-post screen to a buy-detail screen, carrying
 * a post id and the post's user id as ints. getArguments() copies the public arguments map into a
 * Bundle, writing 0 for either id that was never put, and the getters use the same default.
 */
package app.buy.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Holds a post id and a post owner id for the action id returned by getActionId(); an absent one is written
 * to the Bundle as 0.
 */
public final class ActionCreateBuyPostToBuyDetail implements NavDirections {
  /**
   * Takes Integer values only; a null stored under either key throws NullPointerException when
   * unboxed.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    // Built anew on each call from the map's current contents.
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
    return R.id.action_createBuyPostFragment_to_buyDetailFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public int getArgBuyPostId() {
    // Returns 0 when the key is absent, as getArguments() does. equals, hashCode and toString call
    // this.
    return arguments.containsKey("argBuyPostId") ? (int) arguments.get("argBuyPostId") : 0;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public int getArgBuyPostUserId() {
    // An absent user id reads as 0, the value getArguments() writes; a stored 0 reads the same.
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
    ActionCreateBuyPostToBuyDetail that = (ActionCreateBuyPostToBuyDetail) object;
    // Because presence is compared first, argBuyPostId put as 0 and argBuyPostId never put make
    // the instances unequal, even though getArgBuyPostId() returns 0 for both. hashCode gives them
    // the same value, which is allowed.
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
    // Example: post id 10 and user id 0 give 1→41→1271, then 39401 plus getActionId().
    result = 31 * result + getArgBuyPostId();
    result = 31 * result + getArgBuyPostUserId();
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // Prints getter results, so an absent id and a stored 0 look the same here.
    return "ActionCreateBuyPostFragmentToBuyDetailFragment(actionId=" + getActionId() + "){"
        + "argBuyPostId=" + getArgBuyPostId()
        + ", argBuyPostUserId=" + getArgBuyPostUserId()
        + "}";
  }
}
