/*
 * Carries three optional strings for navigating to a profile image screen, all held in a public
 * HashMap that callers fill. getArguments copies each key into a Bundle, and the getters read the
 * values back as String. equals and hashCode treat the three keys in a fixed order: user type,
 * view image, profile type. A key that is absent and a key holding null look the same to the
 * getters, getArguments and hashCode, but equals tells them apart.
 */
package account.presentation.callbacks;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Navigation action that carries three optional strings: user type, view image and profile type.
 * getActionId() returns the action id.
 */
public final class ActionProfileFragmentToViewProfileImageFragment implements androidx.navigation.NavDirections {
    /**
     * Callers put Strings under argUserType, argViewImage and argProfileType. A non-String value
     * fails on the cast in the matching getter and in getArguments.
     */
    public final HashMap argsMap = new HashMap();

    /**
     * Each of the three keys is written even when unset, defaulting to null, so the Bundle from
     * this method always holds exactly these three entries.
     */
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.argsMap.containsKey("argUserType")) {
            bundle.putString("argUserType", (String) this.argsMap.get("argUserType"));
        } else {
            bundle.putString("argUserType", null);
        }
        if (this.argsMap.containsKey("argViewImage")) {
            bundle.putString("argViewImage", (String) this.argsMap.get("argViewImage"));
        } else {
            bundle.putString("argViewImage", null);
        }
        if (this.argsMap.containsKey("argProfileType")) {
            bundle.putString("argProfileType", (String) this.argsMap.get("argProfileType"));
        } else {
            bundle.putString("argProfileType", null);
        }
        return bundle;
    }

    public int getActionId() {
        return 2131296389;
    }

    /**
     * Returns null when the key is missing or was put as null. The same holds for the other two
     * getters.
     */
    public String getArgUserType() {
        return (String) this.argsMap.get("argUserType");
    }

    public String getArgViewImage() {
        return (String) this.argsMap.get("argViewImage");
    }

    public String getArgProfileType() {
        return (String) this.argsMap.get("argProfileType");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (getClass() != obj.getClass()) {
                return false;
            }
            ActionProfileFragmentToViewProfileImageFragment actionProfileFragmentToViewProfileImageFragment = (ActionProfileFragmentToViewProfileImageFragment) obj;
            // For each key, presence is compared first and then the value, using a null-aware
            // equals. The first mismatch returns false.
            if (this.argsMap.containsKey("argUserType") != actionProfileFragmentToViewProfileImageFragment.argsMap.containsKey("argUserType")) {
                return false;
            }
            if (getArgUserType() == null ? actionProfileFragmentToViewProfileImageFragment.getArgUserType() != null : !getArgUserType().equals(actionProfileFragmentToViewProfileImageFragment.getArgUserType())) {
                return false;
            }
            if (this.argsMap.containsKey("argViewImage") != actionProfileFragmentToViewProfileImageFragment.argsMap.containsKey("argViewImage")) {
                return false;
            }
            if (getArgViewImage() == null ? actionProfileFragmentToViewProfileImageFragment.getArgViewImage() != null : !getArgViewImage().equals(actionProfileFragmentToViewProfileImageFragment.getArgViewImage())) {
                return false;
            }
            if (this.argsMap.containsKey("argProfileType") != actionProfileFragmentToViewProfileImageFragment.argsMap.containsKey("argProfileType")) {
                return false;
            }
            // The last key is tested in separate branches. The result is true only when both
            // profile types are null or when they are equal strings. A non-null value compared
            // against null gives false.
            if (getArgProfileType() != null) {
                if (getArgProfileType().equals(actionProfileFragmentToViewProfileImageFragment.getArgProfileType())) {
                    return true;
                }
            } else if (actionProfileFragmentToViewProfileImageFragment.getArgProfileType() == null) {
                return true;
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        // Null strings add 0, so with all three null the sum is (((31*31)*31)*31) = 923521 plus
        // the action id. Each non-null string's hashCode enters at its own step before the next
        // multiply by 31, and int overflow wraps.
        return (((((((getArgUserType() != null ? getArgUserType().hashCode() : 0) + 31) * 31) + (getArgViewImage() != null ? getArgViewImage().hashCode() : 0)) * 31) + (getArgProfileType() != null ? getArgProfileType().hashCode() : 0)) * 31) + getActionId();
    }

    public String toString() {
        // Null values print as the text null through StringBuilder.append.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ActionProfileFragmentToViewProfileImageFragment(actionId=");
        stringBuilder.append(getActionId());
        stringBuilder.append("){argUserType=");
        stringBuilder.append(getArgUserType());
        stringBuilder.append(", argViewImage=");
        stringBuilder.append(getArgViewImage());
        stringBuilder.append(", argProfileType=");
        stringBuilder.append(getArgProfileType());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
