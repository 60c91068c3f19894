/*
 * Describes the navigation action from the sell screen to login with one optional String,
 * argScreenType. getArguments writes the key into the Bundle every time, as null when it was never
 * put, and the getter returns null in that same case.
 */
package app.flow;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

public final class ActionSellFragmentToLoginFragment implements NavDirections {
  /**
   * Only argScreenType is read from this map, cast to String; entries under other keys never reach
   * the Bundle.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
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
    return R.id.action_sell_fragment_to_login_fragment;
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
    ActionSellFragmentToLoginFragment that = (ActionSellFragmentToLoginFragment) object;
    // A key put as null and a key never put both read null. This presence check keeps the two
    // instances unequal, while their hashes still match.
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
    // With a null screen type this step gives 31*1+0=31, then 31*31=961 plus the action id.
    result = 31 * result + (getArgScreenType() != null ? getArgScreenType().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionSellFragmentToLoginFragment(actionId=" + getActionId() + "){"
        + "argScreenType=" + getArgScreenType()
        + "}";
  }
}
