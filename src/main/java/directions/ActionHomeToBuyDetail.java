/*
 * Carries a navigation action with a fixed id and two int arguments, a buy post id and its user
 * id, kept boxed in the arguments map and copied into a Bundle by getArguments.
 */
package directions;

import android.os.Bundle;

import java.util.HashMap;

public final class ActionHomeToBuyDetail implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        // Missing keys become 0 in the Bundle, so the destination always receives both ints.
        if (hashMap.containsKey("argBuyPostId")) {
            bundle.putInt("argBuyPostId", ((Integer) hashMap.get("argBuyPostId")).intValue());
        } else {
            bundle.putInt("argBuyPostId", 0);
        }
        if (hashMap.containsKey("argBuyPostUserId")) {
            bundle.putInt("argBuyPostUserId", ((Integer) hashMap.get("argBuyPostUserId")).intValue());
        } else {
            bundle.putInt("argBuyPostUserId", 0);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131296368;
    }

    /**
     * Needs the key present and non-null, or unboxing throws NullPointerException; equals,
     * hashCode and toString all reach this getter.
     */
    public final int getArgBuyPostId() {
        return ((Integer) this.arguments.get("argBuyPostId")).intValue();
    }

    public final int getArgBuyPostUserId() {
        return ((Integer) this.arguments.get("argBuyPostUserId")).intValue();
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
        if (ActionHomeToBuyDetail.class != cls) {
            return false;
        }
        ActionHomeToBuyDetail actionHomeToBuyDetail = (ActionHomeToBuyDetail) obj;
        HashMap hashMap = this.arguments;
        // Presence of each key is compared before its value.
        if (hashMap.containsKey("argBuyPostId") != actionHomeToBuyDetail.arguments.containsKey("argBuyPostId")) {
            return false;
        }
        if (getArgBuyPostId() != actionHomeToBuyDetail.getArgBuyPostId()) {
            return false;
        }
        if (hashMap.containsKey("argBuyPostUserId") != actionHomeToBuyDetail.arguments.containsKey("argBuyPostUserId")) {
            return false;
        }
        if (getArgBuyPostUserId() == actionHomeToBuyDetail.getArgBuyPostUserId()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds both ids and the action id with factor 31 in int arithmetic that wraps on
        // overflow; ids 5 and 7 give ((36 × 31 + 7) × 31) + 2131296368 = 2131331181.
        return ((((getArgBuyPostId() + 31) * 31) + getArgBuyPostUserId()) * 31) + 2131296368;
    }

    @Override
    public final String toString() {
        return "ActionHomeFragmentToBuyDetailFragment(actionId=2131296368){argBuyPostId=" + getArgBuyPostId() + ", argBuyPostUserId=" + getArgBuyPostUserId() + "}";
    }
}
