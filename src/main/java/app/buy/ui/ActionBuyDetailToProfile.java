/*
 * Builds the navigation direction from a buy-detail screen to a profile screen, carrying a user
 * id, a user type, a UserVO and a screen type. Callers fill the public arguments map directly.
 * getArguments() then turns that map into a Bundle, writing 0 or null for every key that was never
 * put, so the Bundle always holds all four keys. The typed getters, equals, hashCode and toString
 * all read the same map, and equals also compares which keys were put.
 */
package app.buy.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltebex.imyanmarmarket.R;
import com.peltebex.imyanmarmarket.core.domain.model.UserVO;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Holds the arguments for the action id returned by getActionId(); a() copies them into a Bundle and writes
 * a default for each absent key.
 */
public final class ActionBuyDetailToProfile implements NavDirections {
  /**
   * Keyed by the four argument names. The values must match the casts in the getters: an Integer
   * for argUserId, Strings for the two type keys and a UserVO for argUserDetail, or the casts
   * throw ClassCastException.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("argUserId")) {
      // The (int) cast unboxes an Integer, so a null stored under this key throws
      // NullPointerException here rather than falling back to 0.
      int argUserId = (int) arguments.get("argUserId");
      __outBundle.putInt("argUserId", argUserId);
    } else {
      __outBundle.putInt("argUserId", 0);
    }
    if (arguments.containsKey("argUserType")) {
      String argUserType = (String) arguments.get("argUserType");
      __outBundle.putString("argUserType", argUserType);
    } else {
      __outBundle.putString("argUserType", null);
    }
    if (arguments.containsKey("argUserDetail")) {
      UserVO argUserDetail = (UserVO) arguments.get("argUserDetail");
      // The branch is chosen from UserVO's declared type, not from the value's class; a null value
      // always takes the Parcelable path, where putParcelable stores null.
      if (Parcelable.class.isAssignableFrom(UserVO.class) || argUserDetail == null) {
        __outBundle.putParcelable("argUserDetail", (Parcelable) Parcelable.class.cast(argUserDetail));
      } else if (Serializable.class.isAssignableFrom(UserVO.class)) {
        __outBundle.putSerializable("argUserDetail", (Serializable) Serializable.class.cast(argUserDetail));
      } else {
        // Reached only when UserVO implements neither interface and the value is non-null.
        throw new UnsupportedOperationException(UserVO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent detail is still written as a null entry, so the receiving side finds the key
      // present.
      __outBundle.putSerializable("argUserDetail", null);
    }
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
    return R.id.action_buyDetailFragment_to_profileFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public int getArgUserId() {
    // Returns 0 when the key was never put, as getArguments() does.
    return arguments.containsKey("argUserId") ? (int) arguments.get("argUserId") : 0;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getArgUserType() {
    // Returns null both when the key is absent and when null was put; only equals tells these
    // apart, through containsKey.
    return (String) arguments.get("argUserType");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public UserVO getArgUserDetail() {
    return (UserVO) arguments.get("argUserDetail");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getArgScreenType() {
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
    ActionBuyDetailToProfile that = (ActionBuyDetailToProfile) object;
    // Key presence is compared before values. An instance whose argUserId was put as 0 is not
    // equal to one that never had it, although both getters return 0 and hashCode gives both the
    // same result.
    if (arguments.containsKey("argUserId") != that.arguments.containsKey("argUserId")) {
      return false;
    }
    if (getArgUserId() != that.getArgUserId()) {
      return false;
    }
    if (arguments.containsKey("argUserType") != that.arguments.containsKey("argUserType")) {
      return false;
    }
    if (getArgUserType() != null ? !getArgUserType().equals(that.getArgUserType()) : that.getArgUserType() != null) {
      return false;
    }
    if (arguments.containsKey("argUserDetail") != that.arguments.containsKey("argUserDetail")) {
      return false;
    }
    if (getArgUserDetail() != null ? !getArgUserDetail().equals(that.getArgUserDetail()) : that.getArgUserDetail() != null) {
      return false;
    }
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
    // Example: argUserId 5 and the rest null gives 1→36→1116→34596→1072476, then times 31 plus
    // getActionId(). Overflow wraps silently, which does no harm to hashing.
    result = 31 * result + getArgUserId();
    result = 31 * result + (getArgUserType() != null ? getArgUserType().hashCode() : 0);
    result = 31 * result + (getArgUserDetail() != null ? getArgUserDetail().hashCode() : 0);
    result = 31 * result + (getArgScreenType() != null ? getArgScreenType().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // The label names the two fragments in full, so logs show the route rather than this class's
    // name.
    return "ActionBuyDetailFragmentToProfileFragment(actionId=" + getActionId() + "){"
        + "argUserId=" + getArgUserId()
        + ", argUserType=" + getArgUserType()
        + ", argUserDetail=" + getArgUserDetail()
        + ", argScreenType=" + getArgScreenType()
        + "}";
  }
}
