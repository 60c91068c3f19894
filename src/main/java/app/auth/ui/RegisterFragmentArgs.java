/*
 * Typed holder for the register screen's navigation arguments, rebuilt from a Bundle by
 * fromBundle. The map it fills is what getArgScreenType, equals, hashCode and toString read.
 */
package app.auth.ui;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

@SuppressWarnings("unchecked")
public final class RegisterFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static RegisterFragmentArgs fromBundle(Bundle bundle) {
    RegisterFragmentArgs __result = new RegisterFragmentArgs();
    // Setting the class loader first lets the bundle unmarshal its values with this class's
    // loader.
    bundle.setClassLoader(RegisterFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("argScreenType")) {
      String argScreenType;
      argScreenType = bundle.getString("argScreenType");
      __result.arguments.put("argScreenType", argScreenType);
    } else {
      __result.arguments.put("argScreenType", null);
    }
    return __result;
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
    RegisterFragmentArgs that = (RegisterFragmentArgs) object;
    // Presence of the key is compared before the values; two null values count as equal.
    if (arguments.containsKey("argScreenType") != that.arguments.containsKey("argScreenType")) {
      return false;
    }
    return getArgScreenType() != null ? getArgScreenType().equals(that.getArgScreenType()) : that.getArgScreenType() == null;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1, so a null screen type gives 31, and "x" would give 31 + "x".hashCode().
    result = 31 * result + (getArgScreenType() != null ? getArgScreenType().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "RegisterFragmentArgs{"
        + "argScreenType=" + getArgScreenType()
        + "}";
  }


}
