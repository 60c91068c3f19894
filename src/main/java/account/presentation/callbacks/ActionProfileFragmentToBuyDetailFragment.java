/*
 * Prepares the navigation arguments for a buy post and its owner from a public HashMap that
 * callers fill. It exposes them as a Bundle through getArguments, as typed getters, and through
 * value equality and hashing. An id missing from the map reads as 0 everywhere except in the
 * presence checks inside equals.
 */
package account.presentation.callbacks;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Navigation action that carries a buy post id and the user id of the post's owner. getActionId() returns
 * the action id.
 */
public final class ActionProfileFragmentToBuyDetailFragment implements androidx.navigation.NavDirections {
    /**
     * Callers put boxed Integers here under argBuyPostId and argBuyPostUserId. The class itself
     * never writes to the map.
     */
    public final HashMap argsMap = new HashMap();

    /**
     * Both keys are always written to the Bundle, with 0 for any key the map lacks.
     */
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.argsMap.containsKey("argBuyPostId")) {
            bundle.putInt("argBuyPostId", ((Integer) this.argsMap.get("argBuyPostId")).intValue());
        } else {
            bundle.putInt("argBuyPostId", 0);
        }
        if (this.argsMap.containsKey("argBuyPostUserId")) {
            bundle.putInt("argBuyPostUserId", ((Integer) this.argsMap.get("argBuyPostUserId")).intValue());
        } else {
            bundle.putInt("argBuyPostUserId", 0);
        }
        return bundle;
    }

    public int getActionId() {
        return 2131296386;
    }

    public int getArgBuyPostId() {
        // Returns 0 when the key was never put, as getArguments() does.
        return this.argsMap.containsKey("argBuyPostId") ? (int) this.argsMap.get("argBuyPostId") : 0;
    }

    /**
     * Returns 0 when argBuyPostUserId was never put, matching getArguments.
     */
    public int getArgBuyPostUserId() {
        return this.argsMap.containsKey("argBuyPostUserId") ? (int) this.argsMap.get("argBuyPostUserId") : 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (getClass() != obj.getClass()) {
                return false;
            }
            ActionProfileFragmentToBuyDetailFragment actionProfileFragmentToBuyDetailFragment = (ActionProfileFragmentToBuyDetailFragment) obj;
            // Presence of each key is checked alongside its value. An id explicitly put as 0 is
            // therefore not equal to an id that was left unset.
            if (this.argsMap.containsKey("argBuyPostId") != actionProfileFragmentToBuyDetailFragment.argsMap.containsKey("argBuyPostId") || getArgBuyPostId() != actionProfileFragmentToBuyDetailFragment.getArgBuyPostId() || this.argsMap.containsKey("argBuyPostUserId") != actionProfileFragmentToBuyDetailFragment.argsMap.containsKey("argBuyPostUserId") || getArgBuyPostUserId() != actionProfileFragmentToBuyDetailFragment.getArgBuyPostUserId()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        // For example, ids 1 and 2 give ((1+31)*31+2)*31 = 30814, plus the action id, with int
        // wraparound on overflow. Unset ids enter as 0.
        return ((((getArgBuyPostId() + 31) * 31) + getArgBuyPostUserId()) * 31) + getActionId();
    }

    public String toString() {
        // Shows the getter results, so missing ids appear as 0.
        return "ActionProfileFragmentToBuyDetailFragment(actionId=" + getActionId() + "){argBuyPostId=" + getArgBuyPostId() + ", argBuyPostUserId=" + getArgBuyPostUserId() + "}";
    }
}
