/*
 * Models a navigation action with a fixed id and two arguments in the arguments map: an int sell
 * post id and a create screen type string. getArguments copies them into a Bundle, while equals,
 * hashCode and toString go through the getters, so instances match only on equal keys and values.
 */
package directions;

import android.os.Bundle;

import hashing.HashCodes;

import java.util.HashMap;

public final class ActionHomeToCreateSellPost implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        // Missing keys are written as 0 and null, so the destination always sees both.
        if (hashMap.containsKey("argSellPostId")) {
            bundle.putInt("argSellPostId", ((Integer) hashMap.get("argSellPostId")).intValue());
        } else {
            bundle.putInt("argSellPostId", 0);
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
        return 2131296371;
    }

    public final String getArgCreateScreenType() {
        return (String) this.arguments.get("argCreateScreenType");
    }

    /**
     * Requires a non-null entry: a missing one unboxes null and throws NullPointerException, and
     * equals, hashCode and toString all call here.
     */
    public final int getArgSellPostId() {
        return ((Integer) this.arguments.get("argSellPostId")).intValue();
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
        if (ActionHomeToCreateSellPost.class != cls) {
            return false;
        }
        ActionHomeToCreateSellPost actionHomeToCreateSellPost = (ActionHomeToCreateSellPost) obj;
        HashMap hashMap = this.arguments;
        // Key presence is checked before each value, so an absent screen type differs from one
        // stored as null.
        if (hashMap.containsKey("argSellPostId") != actionHomeToCreateSellPost.arguments.containsKey("argSellPostId")) {
            return false;
        }
        if (getArgSellPostId() != actionHomeToCreateSellPost.getArgSellPostId()) {
            return false;
        }
        if (hashMap.containsKey("argCreateScreenType") != actionHomeToCreateSellPost.arguments.containsKey("argCreateScreenType")) {
            return false;
        }
        if (getArgCreateScreenType() != null) {
            if (getArgCreateScreenType().equals(actionHomeToCreateSellPost.getArgCreateScreenType())) {
                return true;
            }
            return false;
        } else if (actionHomeToCreateSellPost.getArgCreateScreenType() != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int typeHash;
        // Seeds the hash with (sell post id + 31) × 31, so id 2 gives 1023; HashCodes.combine then
        // takes the screen type hash, 0 for null, with 31 and the action id.
        int argSellPostId = (getArgSellPostId() + 31) * 31;
        if (getArgCreateScreenType() != null) {
            typeHash = getArgCreateScreenType().hashCode();
        } else {
            typeHash = 0;
        }
        return HashCodes.combine(argSellPostId, typeHash, 31, 2131296371);
    }

    @Override
    public final String toString() {
        return "ActionHomeFragmentToCreateSellPostFragment(actionId=2131296371){argSellPostId=" + getArgSellPostId() + ", argCreateScreenType=" + getArgCreateScreenType() + "}";
    }
}
