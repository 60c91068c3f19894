/*
 * Passes a single screen type string to the next screen, read from a public HashMap that callers
 * fill. getArguments, the getter, equals, hashCode and toString all read the same argScreenType
 * key.
 */
package account.presentation.callbacks;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Navigation action that carries only a screen type string. getActionId() returns the action id.
 */
public final class ActionProfileFragmentToLoginFragment implements androidx.navigation.NavDirections {
    /**
     * Callers put a String under argScreenType. A value of any other type makes getArguments and
     * getArgScreenType fail on the cast.
     */
    public final HashMap argsMap = new HashMap();

    /**
     * The key is always written, with null when it was never put, so the receiving side cannot
     * tell an unset value from an explicit null.
     */
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.argsMap.containsKey("argScreenType")) {
            bundle.putString("argScreenType", (String) this.argsMap.get("argScreenType"));
        } else {
            bundle.putString("argScreenType", null);
        }
        return bundle;
    }

    public int getActionId() {
        return 2131296424;
    }

    /**
     * Returns null both when the key is absent and when null was put.
     */
    public String getArgScreenType() {
        return (String) this.argsMap.get("argScreenType");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (getClass() != obj.getClass()) {
                return false;
            }
            ActionProfileFragmentToLoginFragment actionProfileFragmentToLoginFragment = (ActionProfileFragmentToLoginFragment) obj;
            // Presence is checked before the value, so an absent key and a key put with null are
            // unequal, although the getter returns null for both.
            if (this.argsMap.containsKey("argScreenType") != actionProfileFragmentToLoginFragment.argsMap.containsKey("argScreenType")) {
                return false;
            }
            if (getArgScreenType() == null ? actionProfileFragmentToLoginFragment.getArgScreenType() != null : !getArgScreenType().equals(actionProfileFragmentToLoginFragment.getArgScreenType())) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        // A null screen type contributes 0, giving 31*31 = 961 plus the action id. Otherwise the
        // string's hashCode is added to 31 before the multiply.
        return (((getArgScreenType() != null ? getArgScreenType().hashCode() : 0) + 31) * 31) + getActionId();
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ActionProfileFragmentToLoginFragment(actionId=");
        stringBuilder.append(getActionId());
        stringBuilder.append("){argScreenType=");
        // StringBuilder.append writes the text null for a null String.
        stringBuilder.append(getArgScreenType());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
