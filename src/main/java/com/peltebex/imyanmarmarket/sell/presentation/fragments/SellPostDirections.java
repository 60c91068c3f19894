/*
 * Navigation directions for one fixed action from the sell form: callers fill the shared arguments
 * map, and getArguments copies it into a Bundle.
 */
package com.peltebex.imyanmarmarket.sell.presentation.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import com.peltebex.imyanmarmarket.R;
import java.util.HashMap;

/** From the sell form to the saved post's detail; argSellPostId (0 when absent) in arguments. */
public final class SellPostDirections implements NavDirections {
  /**
   * Public and mutable, so callers put argSellPostId here before navigating; getArguments reads no
   * other key.
   */
  public final HashMap<String, Object> arguments = new HashMap<>();

  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle bundle = new Bundle();
    Object id = arguments.get("argSellPostId");
    // A missing key becomes 0; a value that is not an Integer makes the unboxing cast throw
    // ClassCastException.
    bundle.putInt("argSellPostId", id == null ? 0 : (int) id);
    return bundle;
  }

  @Override
  public int getActionId() {
    return R.id.action_createSellPostFragment_to_sellDetailFragment;
  }
}
