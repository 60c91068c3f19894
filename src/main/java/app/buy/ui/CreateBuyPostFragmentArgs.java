/*
 * Reads the arguments of the create-buy-post screen, a post id and a screen type, out of a Bundle.
 * fromBundle() copies each key into the public arguments map, putting 0 or null when the Bundle
 * lacks it, so an instance built that way always holds both keys. The getters, equals, hashCode
 * and toString then read that map.
 */
package app.buy.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class CreateBuyPostFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static CreateBuyPostFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CreateBuyPostFragmentArgs __result = new CreateBuyPostFragmentArgs();
    // Sets this class's class loader on the Bundle before any value is read from it.
    bundle.setClassLoader(CreateBuyPostFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("argBuyPostId")) {
      int argBuyPostId;
      // Bundle.getInt also returns 0 when the key holds a value that is not an int.
      argBuyPostId = bundle.getInt("argBuyPostId");
      __result.arguments.put("argBuyPostId", argBuyPostId);
    } else {
      __result.arguments.put("argBuyPostId", 0);
    }
    if (bundle.containsKey("argCreateScreenType")) {
      String argCreateScreenType;
      argCreateScreenType = bundle.getString("argCreateScreenType");
      __result.arguments.put("argCreateScreenType", argCreateScreenType);
    } else {
      __result.arguments.put("argCreateScreenType", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public int getArgBuyPostId() {
    // Casts without a presence check, so the key must be present, as fromBundle ensures. On an
    // instance made with new and never filled, get returns null and the unboxing throws
    // NullPointerException.
    return (int) arguments.get("argBuyPostId");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getArgCreateScreenType() {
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
    CreateBuyPostFragmentArgs that = (CreateBuyPostFragmentArgs) object;
    if (arguments.containsKey("argBuyPostId") != that.arguments.containsKey("argBuyPostId")) {
      return false;
    }
    if (getArgBuyPostId() != that.getArgBuyPostId()) {
      return false;
    }
    if (arguments.containsKey("argCreateScreenType") != that.arguments.containsKey("argCreateScreenType")) {
      return false;
    }
    if (getArgCreateScreenType() != null ? !getArgCreateScreenType().equals(that.getArgCreateScreenType()) : that.getArgCreateScreenType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: post id 4 and a null screen type give 31 + 4 = 35, then 35 × 31 + 0 = 1085; no
    // action id is added in this class.
    result = 31 * result + getArgBuyPostId();
    result = 31 * result + (getArgCreateScreenType() != null ? getArgCreateScreenType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreateBuyPostFragmentArgs{"
        + "argBuyPostId=" + getArgBuyPostId()
        + ", argCreateScreenType=" + getArgCreateScreenType()
        + "}";
  }

}
