/*
 * Builds the navigation direction from a buy list screen to a login screen, carrying one optional
 * screen type string. getArguments() copies that string from the public arguments map into a
 * Bundle, writing null when it was never put, so the key is always present.
 */
package app.buy.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Holds one optional screen type for the action id returned by getActionId().
 */
public final class ActionBuyToLogin implements NavDirections {
  /**
   * Only argScreenType is read, and its value must be a String or null to pass the casts.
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
    return __outBundle;
  }

  @Override
  public int getActionId() {
    return R.id.action_buyFragment_to_loginFragment;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getArgScreenType() {
    // Null for both an absent key and a stored null.
    return (String) arguments.get("argScreenType");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionBuyToLogin that = (ActionBuyToLogin) object;
    // An instance with argScreenType put as null and one without the key are unequal here, though
    // their hash codes match.
    if (arguments.containsKey("argScreenType") != that.arguments.containsKey("argScreenType")) {
      return false;
    }
    if (getArgScreenType() != null ? !getArgScreenType().equals(that.getArgScreenType()) : that.getArgScreenType() != null) {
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
    // Example: a null screen type gives 1→31, then 961 plus getActionId().
    result = 31 * result + (getArgScreenType() != null ? getArgScreenType().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionBuyFragmentToLoginFragment(actionId=" + getActionId() + "){"
        + "argScreenType=" + getArgScreenType()
        + "}";
  }
}
