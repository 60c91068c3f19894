/*
 * Prepares the arguments for navigating to a sell post's detail from a public HashMap holding
 * argSellPostId and argSellPostUserId. It hands them on as a Bundle, typed getters, equals,
 * hashCode and toString. Each of these reads the same map, and an id missing from the map reads as
 * 0 outside the presence checks in equals.
 */
package account.presentation.callbacks;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Navigation action that carries a sell post id and the user id of the post's owner. getActionId() returns
 * the action id.
 */
public final class ActionProfileFragmentToSellDetailFragment implements androidx.navigation.NavDirections {
    /**
     * Filled only by callers, with boxed Integers under the two sell-post keys. A value of another
     * type fails on the Integer cast in getArguments.
     */
    public final HashMap argsMap = new HashMap();

    /**
     * The Bundle always receives both keys, defaulting to 0, so the destination never finds them
     * missing.
     */
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.argsMap.containsKey("argSellPostId")) {
            bundle.putInt("argSellPostId", ((Integer) this.argsMap.get("argSellPostId")).intValue());
        } else {
            bundle.putInt("argSellPostId", 0);
        }
        if (this.argsMap.containsKey("argSellPostUserId")) {
            bundle.putInt("argSellPostUserId", ((Integer) this.argsMap.get("argSellPostUserId")).intValue());
        } else {
            bundle.putInt("argSellPostUserId", 0);
        }
        return bundle;
    }

    public int getActionId() {
        return 2131296388;
    }

    public int getArgSellPostId() {
        // Returns 0 when the key was never put, as getArguments() does.
        return this.argsMap.containsKey("argSellPostId") ? (int) this.argsMap.get("argSellPostId") : 0;
    }

    /**
     * Defaults to 0 when argSellPostUserId is absent, like the sell post id getter.
     */
    public int getArgSellPostUserId() {
        return this.argsMap.containsKey("argSellPostUserId") ? (int) this.argsMap.get("argSellPostUserId") : 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (getClass() != obj.getClass()) {
                return false;
            }
            ActionProfileFragmentToSellDetailFragment actionProfileFragmentToSellDetailFragment = (ActionProfileFragmentToSellDetailFragment) obj;
            // Each key's presence must match as well as its value. An id put as 0 and an id never
            // put therefore compare unequal.
            if (this.argsMap.containsKey("argSellPostId") != actionProfileFragmentToSellDetailFragment.argsMap.containsKey("argSellPostId") || getArgSellPostId() != actionProfileFragmentToSellDetailFragment.getArgSellPostId() || this.argsMap.containsKey("argSellPostUserId") != actionProfileFragmentToSellDetailFragment.argsMap.containsKey("argSellPostUserId") || getArgSellPostUserId() != actionProfileFragmentToSellDetailFragment.getArgSellPostUserId()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        // For example, ids 10 and 20 give ((10+31)*31+20)*31 = 40021, plus the action id, and int
        // overflow wraps. Missing ids count as 0.
        return ((((getArgSellPostId() + 31) * 31) + getArgSellPostUserId()) * 31) + getActionId();
    }

    public String toString() {
        // Missing ids print as 0 because the getters supply the default.
        return "ActionProfileFragmentToSellDetailFragment(actionId=" + getActionId() + "){argSellPostId=" + getArgSellPostId() + ", argSellPostUserId=" + getArgSellPostUserId() + "}";
    }
}
