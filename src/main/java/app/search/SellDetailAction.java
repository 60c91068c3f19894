/*
 * Describes one navigation step from the search screen to the sell detail screen, carrying a sell
 * post id and its user id as int arguments. Callers put Integer values into the public arguments
 * map. getArguments copies them into the Bundle handed to the navigation library, and equals,
 * hashCode and toString work on the same two values.
 */
package app.search;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

public final class SellDetailAction implements NavDirections {
    /**
     * The int getters unbox these entries, so both keys must be put before calling the getters,
     * equals, hashCode or toString; unboxing a missing entry throws NullPointerException.
     */
    public final HashMap arguments = new HashMap();

    public SellDetailAction() {
    }

    @Override
    public int getActionId() {
        return R.id.action_search_fragment_to_sell_detail_fragment;
    }

    public int getArgSellPostId() {
        return ((Integer) this.arguments.get("argSellPostId"));
    }

    public int getArgSellPostUserId() {
        return ((Integer) this.arguments.get("argSellPostUserId"));
    }

    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("argSellPostId")) {
            __result.putInt("argSellPostId", ((Integer) this.arguments.get("argSellPostId")));
        } else {
            // An unset id goes out as 0 rather than being left out of the Bundle.
            __result.putInt("argSellPostId", 0);
        }
        if (this.arguments.containsKey("argSellPostUserId")) {
            __result.putInt("argSellPostUserId", ((Integer) this.arguments.get("argSellPostUserId")));
        } else {
            __result.putInt("argSellPostUserId", 0);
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
        SellDetailAction that = (SellDetailAction) object;
        if (this.arguments.containsKey("argSellPostId") != that.arguments.containsKey("argSellPostId")) {
            return false;
        }
        if (getArgSellPostId() != that.getArgSellPostId()) {
            return false;
        }
        if (this.arguments.containsKey("argSellPostUserId") != that.arguments.containsKey("argSellPostUserId")) {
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
        // Hashes with the 31 multiplier: sell post id 3 and user id 4 give 34, then 1058, then
        // 31*1058 plus the action id.
        result = 31 * result + getArgSellPostId();
        result = 31 * result + getArgSellPostUserId();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionSearchFragmentToSellDetailFragment(actionId=" + getActionId() + "){" +
                "argSellPostId=" + getArgSellPostId() +
                ", argSellPostUserId=" + getArgSellPostUserId() +
                "}";
    }
}
