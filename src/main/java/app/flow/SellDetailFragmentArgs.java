/*
 * Reads the sell detail screen's two int arguments, sell post id and user id, out of a Bundle
 * through the static fromBundle and keeps them in the public arguments map. fromBundle puts both
 * keys every time, using 0 for any the Bundle lacks, so the getters' unboxing casts find a value
 * on instances it builds.
 */
package app.flow;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class SellDetailFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  public static SellDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SellDetailFragmentArgs __result = new SellDetailFragmentArgs();
    bundle.setClassLoader(SellDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("argSellPostId")) {
      int argSellPostId;
      // Bundle.getInt returns 0, the default, if the key holds a value that is not an int, rather
      // than throwing.
      argSellPostId = bundle.getInt("argSellPostId");
      __result.arguments.put("argSellPostId", argSellPostId);
    } else {
      __result.arguments.put("argSellPostId", 0);
    }
    if (bundle.containsKey("argSellPostUserId")) {
      int argSellPostUserId;
      argSellPostUserId = bundle.getInt("argSellPostUserId");
      __result.arguments.put("argSellPostUserId", argSellPostUserId);
    } else {
      __result.arguments.put("argSellPostUserId", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getArgSellPostId() {
    return (int) arguments.get("argSellPostId");
  }

  @SuppressWarnings("unchecked")
  public int getArgSellPostUserId() {
    return (int) arguments.get("argSellPostUserId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    SellDetailFragmentArgs that = (SellDetailFragmentArgs) object;
    // On instances from fromBundle both keys are always present, so these presence checks matter
    // only if the public map was changed afterwards.
    if (arguments.containsKey("argSellPostId") != that.arguments.containsKey("argSellPostId")) {
      return false;
    }
    if (getArgSellPostId() != that.getArgSellPostId()) {
      return false;
    }
    if (arguments.containsKey("argSellPostUserId") != that.arguments.containsKey("argSellPostUserId")) {
      return false;
    }
    if (getArgSellPostUserId() != that.getArgSellPostUserId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // No action id is mixed in here, so the hash is 31*(31+postId)+userId; for post 5 and user 7
    // that is 31*36+7=1123.
    result = 31 * result + getArgSellPostId();
    result = 31 * result + getArgSellPostUserId();
    return result;
  }

  @Override
  public String toString() {
    return "SellDetailFragmentArgs{"
        + "argSellPostId=" + getArgSellPostId()
        + ", argSellPostUserId=" + getArgSellPostUserId()
        + "}";
  }
}
