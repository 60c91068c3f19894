/*
 * Reads a profile screen's four arguments from a Bundle into a HashMap through fromBundle, then
 * serves them through typed getters, value equality, hashing and toString. fromBundle fills all
 * four keys, putting 0 or null when the Bundle lacks one, so later reads see a complete map.
 * Unlike the action classes in this package, there is no action id, so hashCode and toString cover
 * only the arguments.
 */
package account.presentation.callbacks;

import android.os.Bundle;
import android.os.Parcelable;

import com.peltebex.imyanmarmarket.core.domain.model.UserVO;

import java.io.Serializable;
import java.util.HashMap;

public final class ProfileFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Holds argUserId as an Integer, argUserType and argScreenType as Strings, and argUserDetail
     * as a UserVO.
     */
    public final HashMap argsMap = new HashMap();

    public static ProfileFragmentArgs fromBundle(Bundle bundle) {
        ProfileFragmentArgs profileFragmentArgs = new ProfileFragmentArgs();
        // Setting the class loader first lets the Bundle rebuild a UserVO stored in it with the
        // app's classes when argUserDetail is read.
        bundle.setClassLoader(ProfileFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("argUserId")) {
            profileFragmentArgs.argsMap.put("argUserId", Integer.valueOf(bundle.getInt("argUserId")));
        } else {
            profileFragmentArgs.argsMap.put("argUserId", Integer.valueOf(0));
        }
        if (bundle.containsKey("argUserType")) {
            profileFragmentArgs.argsMap.put("argUserType", bundle.getString("argUserType"));
        } else {
            profileFragmentArgs.argsMap.put("argUserType", null);
        }
        if (bundle.containsKey("argUserDetail")) {
            // This check is on the class, not on the value. It passes if UserVO implements
            // Parcelable or Serializable; otherwise fromBundle throws
            // UnsupportedOperationException whenever argUserDetail is present.
            if (Parcelable.class.isAssignableFrom(UserVO.class) || Serializable.class.isAssignableFrom(UserVO.class)) {
                // The stored value is cast to UserVO, so an object of another type under this key
                // throws ClassCastException. A stored null passes through as null.
                profileFragmentArgs.argsMap.put("argUserDetail", (UserVO) bundle.get("argUserDetail"));
            } else {
                throw new UnsupportedOperationException(UserVO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            profileFragmentArgs.argsMap.put("argUserDetail", null);
        }
        if (bundle.containsKey("argScreenType")) {
            profileFragmentArgs.argsMap.put("argScreenType", bundle.getString("argScreenType"));
        } else {
            profileFragmentArgs.argsMap.put("argScreenType", null);
        }
        return profileFragmentArgs;
    }

    /**
     * Unboxes the stored Integer, so it relies on argUserId being in the map, which fromBundle
     * always ensures.
     */
    public int getArgUserId() {
        return ((Integer) this.argsMap.get("argUserId")).intValue();
    }

    public String getArgUserType() {
        return (String) this.argsMap.get("argUserType");
    }

    public UserVO getArgUserDetail() {
        return (UserVO) this.argsMap.get("argUserDetail");
    }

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
            ProfileFragmentArgs profileFragmentArgs = (ProfileFragmentArgs) obj;
            // Because fromBundle puts every key, the presence checks can only differ for maps
            // changed through the public field.
            if (this.argsMap.containsKey("argUserId") != profileFragmentArgs.argsMap.containsKey("argUserId") || getArgUserId() != profileFragmentArgs.getArgUserId() || this.argsMap.containsKey("argUserType") != profileFragmentArgs.argsMap.containsKey("argUserType")) {
                return false;
            }
            if (getArgUserType() == null ? profileFragmentArgs.getArgUserType() != null : !getArgUserType().equals(profileFragmentArgs.getArgUserType())) {
                return false;
            }
            if (this.argsMap.containsKey("argUserDetail") != profileFragmentArgs.argsMap.containsKey("argUserDetail")) {
                return false;
            }
            // The user details are compared with UserVO's own equals, after treating two nulls as
            // equal.
            if (getArgUserDetail() == null ? profileFragmentArgs.getArgUserDetail() != null : !getArgUserDetail().equals(profileFragmentArgs.getArgUserDetail())) {
                return false;
            }
            if (this.argsMap.containsKey("argScreenType") != profileFragmentArgs.argsMap.containsKey("argScreenType")) {
                return false;
            }
            if (getArgScreenType() == null ? profileFragmentArgs.getArgScreenType() != null : !getArgScreenType().equals(profileFragmentArgs.getArgScreenType())) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        // For example, user id 3 with three null values gives (3+31)*31*31*31 = 1012894. A
        // non-null value adds its hashCode at its step before the next multiply, and int overflow
        // wraps.
        return ((((((getArgUserId() + 31) * 31) + (getArgUserType() != null ? getArgUserType().hashCode() : 0)) * 31) + (getArgUserDetail() != null ? getArgUserDetail().hashCode() : 0)) * 31) + (getArgScreenType() != null ? getArgScreenType().hashCode() : 0);
    }

    public String toString() {
        // argUserDetail is printed through UserVO's toString, or as null.
        return "ProfileFragmentArgs{argUserId=" + getArgUserId() + ", argUserType=" + getArgUserType() + ", argUserDetail=" + getArgUserDetail() + ", argScreenType=" + getArgScreenType() + "}";
    }
}
