/*
 * Describes one navigation step from the search screen to the buy detail screen, carrying a buy
 * post id and its user id as int arguments. Callers fill the public arguments map. getArguments
 * turns that map into the Bundle the navigation library passes on, using 0 for any key not set.
 * equals, hashCode and toString compare or print the same two values.
 */
package app.search;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

public final class BuyDetailAction implements NavDirections {
    /**
     * Raw map keyed by argument name, with values expected to be Integer. The int getters unbox
     * these entries, so both keys must be put before calling the getters, equals, hashCode or
     * toString; unboxing a missing entry throws NullPointerException.
     */
    public final HashMap arguments = new HashMap();

    public BuyDetailAction() {
    }

    @Override
    public int getActionId() {
        return R.id.action_search_fragment_to_buy_detail_fragment;
    }

    public int getArgBuyPostId() {
        return ((Integer) this.arguments.get("argBuyPostId"));
    }

    public int getArgBuyPostUserId() {
        return ((Integer) this.arguments.get("argBuyPostUserId"));
    }

    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("argBuyPostId")) {
            __result.putInt("argBuyPostId", ((Integer) this.arguments.get("argBuyPostId")));
        } else {
            // A missing key is sent as 0 rather than left out, so the destination always finds
            // both ints.
            __result.putInt("argBuyPostId", 0);
        }
        if (this.arguments.containsKey("argBuyPostUserId")) {
            __result.putInt("argBuyPostUserId", ((Integer) this.arguments.get("argBuyPostUserId")));
        } else {
            __result.putInt("argBuyPostUserId", 0);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        BuyDetailAction that = (BuyDetailAction) object;
        if (this.arguments.containsKey("argBuyPostId") != that.arguments.containsKey("argBuyPostId")) {
            return false;
        }
        // The action id is not compared here, because both objects are of this class and so share
        // its single action id.
        if (getArgBuyPostId() != that.getArgBuyPostId()) {
            return false;
        }
        if (this.arguments.containsKey("argBuyPostUserId") != that.arguments.containsKey("argBuyPostUserId")) {
            return false;
        }
        if (getArgBuyPostUserId() != that.getArgBuyPostUserId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Standard 31-multiplier hash: with post id 5 and user id 7, result goes from 36 to 1123,
        // then to 31*1123 plus the action id.
        result = 31 * result + getArgBuyPostId();
        result = 31 * result + getArgBuyPostUserId();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionSearchFragmentToBuyDetailFragment(actionId=" + getActionId() + "){" +
                "argBuyPostId=" + getArgBuyPostId() +
                ", argBuyPostUserId=" + getArgBuyPostUserId() +
                "}";
    }
}
