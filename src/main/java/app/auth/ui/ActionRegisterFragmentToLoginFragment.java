/*
 * Describes a navigation action from the register screen back to the login screen, with an
 * optional argScreenType string. getArguments builds the Bundle from the arguments map, and
 * getActionId supplies the action resource that a NavController uses for the move.
 */
package app.auth.ui;

import android.os.Bundle;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

@SuppressWarnings("unchecked")
public final class ActionRegisterFragmentToLoginFragment implements NavDirections {
  /**
   * Raw map keyed by argument name. A missing argScreenType entry reads as null through
   * getArgScreenType.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    Bundle result = new Bundle();
    // The bundle gets the key in both branches, so the destination can always read argScreenType,
    // null when unset.
    if (arguments.containsKey("argScreenType")) {
      String argScreenType = (String) arguments.get("argScreenType");
      result.putString("argScreenType", argScreenType);
    } else {
      result.putString("argScreenType", null);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int getActionId() {
    return R.id.action_registerFragment_to_loginFragment;
  }

  @SuppressWarnings("unchecked")
  public String getArgScreenType() {
    return (String) arguments.get("argScreenType");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionRegisterFragmentToLoginFragment that = (ActionRegisterFragmentToLoginFragment) object;
    // Whether the key is present counts on its own, so a set-to-null entry and an absent entry
    // compare unequal.
    if (arguments.containsKey("argScreenType") != that.arguments.containsKey("argScreenType")) {
      return false;
    }
    return getArgScreenType() != null ? getArgScreenType().equals(that.getArgScreenType()) : that.getArgScreenType() == null;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    // A null screen type contributes 0, leaving 961 plus the action id. A value v gives 31 * (31 +
    // v.hashCode()) + actionId.
    return 31 * (31 + (getArgScreenType() != null ? getArgScreenType().hashCode() : 0)) + getActionId();
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "ActionRegisterFragmentToLoginFragment("
        + "actionId=" + getActionId()
        + "){argScreenType=" + getArgScreenType()
        + "}";
  }


}
