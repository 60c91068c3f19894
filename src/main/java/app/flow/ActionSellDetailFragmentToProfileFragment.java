/*
 * Describes the navigation action from the sell detail screen to the profile screen, with four
 * arguments: an int user id, a String user type, a UserVO user detail and a String screen type.
 * Callers fill the public arguments map, and getArguments turns it into a Bundle, defaulting the
 * int to 0 and the others to null. For the UserVO it picks Parcelable or Serializable storage by
 * checking the class at run time. equals, hashCode and toString all go through the getters.
 */
package app.flow;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;
import com.peltebex.imyanmarmarket.core.domain.model.UserVO;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionSellDetailFragmentToProfileFragment implements NavDirections {
  /**
   * Each key expects one value type: Integer for argUserId, String for argUserType and
   * argScreenType, and UserVO for argUserDetail. Any other type fails with ClassCastException in
   * getArguments or the getters.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("argUserId")) {
      int argUserId = (int) arguments.get("argUserId");
      __result.putInt("argUserId", argUserId);
    } else {
      __result.putInt("argUserId", 0);
    }
    if (arguments.containsKey("argUserType")) {
      String argUserType = (String) arguments.get("argUserType");
      __result.putString("argUserType", argUserType);
    } else {
      __result.putString("argUserType", null);
    }
    if (arguments.containsKey("argUserDetail")) {
      UserVO argUserDetail = (UserVO) arguments.get("argUserDetail");
      // The null check lets a null UserVO go in through putParcelable even if UserVO is not
      // Parcelable, since casting null succeeds. A non-null value takes Parcelable if UserVO
      // implements it, and Serializable otherwise.
      if (Parcelable.class.isAssignableFrom(UserVO.class) || argUserDetail == null) {
        __result.putParcelable("argUserDetail", (Parcelable) Parcelable.class.cast(argUserDetail));
      } else if (Serializable.class.isAssignableFrom(UserVO.class)) {
        __result.putSerializable("argUserDetail", (Serializable) Serializable.class.cast(argUserDetail));
      } else {
        // Reached only when UserVO implements neither interface and the value is non-null, so the
        // Bundle cannot hold it.
        throw new UnsupportedOperationException(UserVO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent detail is stored as a null Serializable, so the key still exists in the Bundle
      // with a null value.
      __result.putSerializable("argUserDetail", null);
    }
    if (arguments.containsKey("argScreenType")) {
      String argScreenType = (String) arguments.get("argScreenType");
      __result.putString("argScreenType", argScreenType);
    } else {
      __result.putString("argScreenType", null);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_sell_detail_fragment_to_profile_fragment;
  }

  @SuppressWarnings("unchecked")
  public int getArgUserId() {
    // Returns 0 when argUserId was never put, matching the default used by getArguments.
    Object argUserId = arguments.get("argUserId");
    return argUserId != null ? (int) argUserId : 0;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getArgUserType() {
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
    ActionSellDetailFragmentToProfileFragment that = (ActionSellDetailFragmentToProfileFragment) object;
    // Each argument is compared for presence first and value second, in declaration order,
    // returning false at the first mismatch.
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
    // Relies on UserVO.equals; without an override this is identity comparison.
    if (getArgUserDetail() != null ? !getArgUserDetail().equals(that.getArgUserDetail()) : that.getArgUserDetail() != null) {
      return false;
    }
    if (arguments.containsKey("argScreenType") != that.arguments.containsKey("argScreenType")) {
      return false;
    }
    if (getArgScreenType() != null ? !getArgScreenType().equals(that.getArgScreenType()) : that.getArgScreenType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: user id 3 with all three objects null gives 31*1+3=34, then 1054, then 32674, then
    // 1012894. The last step is 31*1012894 plus the action id, and int overflow wraps silently.
    result = 31 * result + getArgUserId();
    result = 31 * result + (getArgUserType() != null ? getArgUserType().hashCode() : 0);
    result = 31 * result + (getArgUserDetail() != null ? getArgUserDetail().hashCode() : 0);
    result = 31 * result + (getArgScreenType() != null ? getArgScreenType().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionSellDetailFragmentToProfileFragment(actionId=" + getActionId() + "){"
        + "argUserId=" + getArgUserId()
        + ", argUserType=" + getArgUserType()
        + ", argUserDetail=" + getArgUserDetail()
        + ", argScreenType=" + getArgScreenType()
        + "}";
  }
}
