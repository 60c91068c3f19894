/*
 * Builds the navigation direction from a buy-detail screen to an image-viewing screen, carrying
 * three optional strings: a user type, an image value and a profile type. Callers put values into
 * the public arguments map. getArguments() copies each value into a Bundle and writes null for any
 * key never put, so all three keys always appear. The getters, equals, hashCode and toString read
 * the same map.
 */
package app.buy.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Holds three optional string arguments for the action id returned by getActionId(); a() copies them into a
 * Bundle.
 */
public final class ActionBuyDetailToViewProfileImage implements NavDirections {
  /**
   * Values put here must be Strings or null; anything else fails the String casts in
   * getArguments() and in the getters.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    // A fresh Bundle is built on each call, so changing the map afterwards does not alter a Bundle
    // already returned.
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("argUserType")) {
      String argUserType = (String) arguments.get("argUserType");
      __outBundle.putString("argUserType", argUserType);
    } else {
      __outBundle.putString("argUserType", null);
    }
    if (arguments.containsKey("argViewImage")) {
      String argViewImage = (String) arguments.get("argViewImage");
      __outBundle.putString("argViewImage", argViewImage);
    } else {
      __outBundle.putString("argViewImage", null);
    }
    if (arguments.containsKey("argProfileType")) {
      String argProfileType = (String) arguments.get("argProfileType");
      __outBundle.putString("argProfileType", argProfileType);
    } else {
      __outBundle.putString("argProfileType", null);
    }
    return __outBundle;
  }

  @Override
  public int getActionId() {
    // Every instance returns this same id, yet equals and hashCode still include it.
    return R.id.action_buyDetailFragment_to_viewProfileImageFragment;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getArgUserType() {
    return (String) arguments.get("argUserType");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getArgViewImage() {
    // Null means either that the key was never put or that null was put; this getter cannot tell
    // which.
    return (String) arguments.get("argViewImage");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getArgProfileType() {
    return (String) arguments.get("argProfileType");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionBuyDetailToViewProfileImage that = (ActionBuyDetailToViewProfileImage) object;
    // Presence is checked before value. An instance that had argUserType put as null is not equal
    // to one that never had the key, even though both getters return null and both hash alike.
    if (arguments.containsKey("argUserType") != that.arguments.containsKey("argUserType")) {
      return false;
    }
    if (getArgUserType() != null ? !getArgUserType().equals(that.getArgUserType()) : that.getArgUserType() != null) {
      return false;
    }
    if (arguments.containsKey("argViewImage") != that.arguments.containsKey("argViewImage")) {
      return false;
    }
    if (getArgViewImage() != null ? !getArgViewImage().equals(that.getArgViewImage()) : that.getArgViewImage() != null) {
      return false;
    }
    if (arguments.containsKey("argProfileType") != that.arguments.containsKey("argProfileType")) {
      return false;
    }
    if (getArgProfileType() != null ? !getArgProfileType().equals(that.getArgProfileType()) : that.getArgProfileType() != null) {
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
    // Example: all three null gives 1→31→961→29791, then 923521 plus getActionId().
    result = 31 * result + (getArgUserType() != null ? getArgUserType().hashCode() : 0);
    result = 31 * result + (getArgViewImage() != null ? getArgViewImage().hashCode() : 0);
    result = 31 * result + (getArgProfileType() != null ? getArgProfileType().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionBuyDetailFragmentToViewProfileImageFragment(actionId=" + getActionId() + "){"
        + "argUserType=" + getArgUserType()
        + ", argViewImage=" + getArgViewImage()
        + ", argProfileType=" + getArgProfileType()
        + "}";
  }
}
