/*
 * Builds the navigation direction from a buy list screen to a screen for creating a sell post,
 * carrying a sell post id int and a screen type string. getArguments() copies both from the public
 * arguments map into a Bundle, using 0 and null for keys never put, so the Bundle always has both.
 * The getters, equals, hashCode and toString read the same map.
 */
package app.buy.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Holds a sell post id and a screen type for the action id returned by getActionId(); a() writes both into
 * the Bundle.
 */
public final class ActionBuyToCreateSellPost implements NavDirections {
  /**
   * Expects an Integer under argSellPostId and a String or null under argCreateScreenType, to
   * match the casts below.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("argSellPostId")) {
      // An Integer is required when the key is present; a stored null fails the unboxing with
      // NullPointerException.
      int argSellPostId = (int) arguments.get("argSellPostId");
      __outBundle.putInt("argSellPostId", argSellPostId);
    } else {
      __outBundle.putInt("argSellPostId", 0);
    }
    if (arguments.containsKey("argCreateScreenType")) {
      String argCreateScreenType = (String) arguments.get("argCreateScreenType");
      __outBundle.putString("argCreateScreenType", argCreateScreenType);
    } else {
      __outBundle.putString("argCreateScreenType", null);
    }
    return __outBundle;
  }

  @Override
  public int getActionId() {
    return R.id.action_buyFragment_to_createSellPostFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public int getArgSellPostId() {
    // Returns 0 when the key was never put, as getArguments() does.
    return arguments.containsKey("argSellPostId") ? (int) arguments.get("argSellPostId") : 0;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getArgCreateScreenType() {
    // Returns null for an absent key as well as for a stored null.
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
    ActionBuyToCreateSellPost that = (ActionBuyToCreateSellPost) object;
    // Instances differ if only one of them had argSellPostId put, even when that put value is 0
    // and both getters return 0.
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
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: sell post id 2 with a null screen type gives 1→33→1023, then 31713 plus getActionId().
    result = 31 * result + getArgSellPostId();
    result = 31 * result + (getArgCreateScreenType() != null ? getArgCreateScreenType().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // Uses the getters, so an absent id prints as 0, the same as a stored 0.
    return "ActionBuyFragmentToCreateSellPostFragment(actionId=" + getActionId() + "){"
        + "argSellPostId=" + getArgSellPostId()
        + ", argCreateScreenType=" + getArgCreateScreenType()
        + "}";
  }
}
