/*
 * Represents a navigation action with a fixed id and two arguments in the arguments map: an int
 * buy post id and a create screen type string. getArguments fills a Bundle from the map, and
 * equals, hashCode and toString read it back through the two getters.
 */
package directions;

import android.os.Bundle;

import hashing.HashCodes;

import java.util.HashMap;

public final class ActionHomeToCreateBuyPost implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        // Missing keys are written as 0 and null so the destination always finds both.
        if (hashMap.containsKey("argBuyPostId")) {
            bundle.putInt("argBuyPostId", ((Integer) hashMap.get("argBuyPostId")).intValue());
        } else {
            bundle.putInt("argBuyPostId", 0);
        }
        if (hashMap.containsKey("argCreateScreenType")) {
            bundle.putString("argCreateScreenType", (String) hashMap.get("argCreateScreenType"));
        } else {
            bundle.putString("argCreateScreenType", null);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131296370;
    }

    /**
     * The key must hold a non-null value, or unboxing throws NullPointerException; equals,
     * hashCode and toString all reach this getter.
     */
    public final int getArgBuyPostId() {
        return ((Integer) this.arguments.get("argBuyPostId")).intValue();
    }

    public final String getArgCreateScreenType() {
        return (String) this.arguments.get("argCreateScreenType");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Class<?> cls = null;
        if (obj != null) {
            cls = obj.getClass();
        }
        if (ActionHomeToCreateBuyPost.class != cls) {
            return false;
        }
        ActionHomeToCreateBuyPost actionHomeToCreateBuyPost = (ActionHomeToCreateBuyPost) obj;
        HashMap hashMap = this.arguments;
        // Presence is compared before values, so an absent screen type and one mapped to null are
        // not equal.
        if (hashMap.containsKey("argBuyPostId") != actionHomeToCreateBuyPost.arguments.containsKey("argBuyPostId")) {
            return false;
        }
        if (getArgBuyPostId() != actionHomeToCreateBuyPost.getArgBuyPostId()) {
            return false;
        }
        if (hashMap.containsKey("argCreateScreenType") != actionHomeToCreateBuyPost.arguments.containsKey("argCreateScreenType")) {
            return false;
        }
        if (getArgCreateScreenType() != null) {
            if (getArgCreateScreenType().equals(actionHomeToCreateBuyPost.getArgCreateScreenType())) {
                return true;
            }
            return false;
        } else if (actionHomeToCreateBuyPost.getArgCreateScreenType() != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int typeHash;
        // Seeds the hash with (id + 31) × 31, so id 5 gives 1116; HashCodes.combine then takes the
        // screen type hash, 0 for null, with 31 and the action id.
        int argBuyPostId = (getArgBuyPostId() + 31) * 31;
        if (getArgCreateScreenType() != null) {
            typeHash = getArgCreateScreenType().hashCode();
        } else {
            typeHash = 0;
        }
        return HashCodes.combine(argBuyPostId, typeHash, 31, 2131296370);
    }

    @Override
    public final String toString() {
        return "ActionHomeFragmentToCreateBuyPostFragment(actionId=2131296370){argBuyPostId=" + getArgBuyPostId() + ", argCreateScreenType=" + getArgCreateScreenType() + "}";
    }
}
