/*
 * Stands for a navigation action with a fixed id and one optional screen type string in the
 * arguments map. getArguments turns it into a Bundle, and equals, hashCode and toString go through
 * getArgScreenType.
 */
package directions;

import android.os.Bundle;

import hashing.HashCodes;

import java.util.HashMap;

public final class ActionHomeToLogin implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        // An absent key is written as null so the destination always finds it.
        if (hashMap.containsKey("argScreenType")) {
            bundle.putString("argScreenType", (String) hashMap.get("argScreenType"));
        } else {
            bundle.putString("argScreenType", null);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131296372;
    }

    public final String getArgScreenType() {
        return (String) this.arguments.get("argScreenType");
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
        if (ActionHomeToLogin.class != cls) {
            return false;
        }
        // Presence has to match first: absent and mapped-to-null differ here, though both read
        // back as null.
        if (this.arguments.containsKey("argScreenType") != ((ActionHomeToLogin) obj).arguments.containsKey("argScreenType")) {
            return false;
        }
        if (getArgScreenType() != null) {
            if (getArgScreenType().equals(((ActionHomeToLogin) obj).getArgScreenType())) {
                return true;
            }
            return false;
        } else if (((ActionHomeToLogin) obj).getArgScreenType() != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int typeHash;
        if (getArgScreenType() != null) {
            typeHash = getArgScreenType().hashCode();
        } else {
            typeHash = 0;
        }
        // With a single argument the seed is the constant 31; a null screen type hashes as 0.
        return HashCodes.combine(31, typeHash, 31, 2131296372);
    }

    @Override
    public final String toString() {
        return "ActionHomeFragmentToLoginFragment(actionId=2131296372){argScreenType=" + getArgScreenType() + "}";
    }
}
