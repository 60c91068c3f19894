/*
 * Collects the four arguments of one navigation action, whose id getActionId returns, in the
 * public arguments map and copies them into a Bundle on demand. Callers put "argUserId",
 * "argUserType", "argUserDetail" and "argScreenType". getArguments writes every key, using 0 or
 * null for those never put, and the getters, equals, hashCode and toString read the same map with
 * the same defaults. The UserVO value is stored with a different Bundle method depending on which
 * interface UserVO implements.
 */
package account.presentation.callbacks;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;
import com.peltebex.imyanmarmarket.core.domain.model.UserVO;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionAccountFragmentToProfileFragment implements NavDirections {
    /**
     * Raw and public. Values must match the casts in getArguments and the getters (Integer,
     * String, UserVO, String), or ClassCastException is thrown when they are read.
     */
    public final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public @NonNull Bundle getArguments() {
        Bundle capturedBundle = new Bundle();
        if (arguments.containsKey("argUserId")) {
            // A key put with a null value throws NullPointerException here on unboxing to int.
            int userId = (Integer) arguments.get("argUserId");
            capturedBundle.putInt("argUserId", userId);
        } else {
            capturedBundle.putInt("argUserId", 0);
        }
        if (arguments.containsKey("argUserType")) {
            String userType = (String) arguments.get("argUserType");
            capturedBundle.putString("argUserType", userType);
        } else {
            capturedBundle.putString("argUserType", null);
        }
        if (arguments.containsKey("argUserDetail")) {
            UserVO userDetail = (UserVO) arguments.get("argUserDetail");
            // A null value goes in as a Parcelable; otherwise the type decides how it is stored.
            if (Parcelable.class.isAssignableFrom(UserVO.class) || userDetail == null) {
                capturedBundle.putParcelable("argUserDetail", Parcelable.class.cast(userDetail));
            } else if (Serializable.class.isAssignableFrom(UserVO.class)) {
                capturedBundle.putSerializable("argUserDetail", Serializable.class.cast(userDetail));
            } else {
                // Reached only for a non-null value when UserVO implements neither interface. The
                // test is on the class, not the instance, so every non-null value fails the same
                // way.
                throw new UnsupportedOperationException(UserVO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // With the key absent, a null is still written, so the destination finds
            // "argUserDetail" present with no value.
            capturedBundle.putSerializable("argUserDetail", null);
        }
        if (arguments.containsKey("argScreenType")) {
            String screenType = (String) arguments.get("argScreenType");
            capturedBundle.putString("argScreenType", screenType);
        } else {
            capturedBundle.putString("argScreenType", null);
        }
        return capturedBundle;
    }

    @SuppressWarnings("unchecked")
    @Override
    public @IdRes int getActionId() {
        return R.id.action_accountFragment_to_profileFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getScreenType() {
        return (String) arguments.get("argScreenType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public UserVO getUserDetail() {
        return (UserVO) arguments.get("argUserDetail");
    }

    @SuppressWarnings("unchecked")
    public int getUserId() {
        // Returns 0 when the key was never put, as getArguments() does.
        return arguments.containsKey("argUserId") ? (int) arguments.get("argUserId") : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionAccountFragmentToProfileFragment that =
                (ActionAccountFragmentToProfileFragment) object;
        // Each of the four keys is checked for presence and then for value, in this order, and the
        // first mismatch returns false.
        if (arguments.containsKey("argUserId")
                != that.arguments.containsKey("argUserId")) {
            return false;
        }
        if (getUserId() != that.getUserId()) {
            return false;
        }
        if (arguments.containsKey("argUserType")
                != that.arguments.containsKey("argUserType")) {
            return false;
        }
        if (getUserType() != null
                ? !getUserType().equals(that.getUserType())
                : that.getUserType() != null) {
            return false;
        }
        if (arguments.containsKey("argUserDetail")
                != that.arguments.containsKey("argUserDetail")) {
            return false;
        }
        // The detail is compared with UserVO.equals and hashed below with UserVO.hashCode, so
        // those two must agree for this class to behave in hash-based collections.
        if (getUserDetail() != null
                ? !getUserDetail().equals(that.getUserDetail())
                : that.getUserDetail() != null) {
            return false;
        }
        if (arguments.containsKey("argScreenType")
                != that.arguments.containsKey("argScreenType")) {
            return false;
        }
        if (getScreenType() != null
                ? !getScreenType().equals(that.getScreenType())
                : that.getScreenType() != null) {
            return false;
        }

        return true;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUserType() {
        return (String) arguments.get("argUserType");
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Empty map: 1 → 31 → 961 → 29791 → 923521, then 31*923521 + action id = 28629151 + id.
        // Int overflow wraps.
        result = 31 * result + getUserId();
        result = 31 * result + (getUserType() != null ? getUserType().hashCode() : 0);
        result = 31 * result + (getUserDetail() != null ? getUserDetail().hashCode() : 0);
        result = 31 * result + (getScreenType() != null ? getScreenType().hashCode() : 0);
        result =
                31 * result
                        + getActionId();
        return result;
    }

    @Override
    public String toString() {
        // Empty prints "...{argUserId=0, argUserType=null, argUserDetail=null,
        // argScreenType=null}". A set detail appears through UserVO.toString.
        return "ActionAccountFragmentToProfileFragment(actionId="
                + getActionId()
                + "){"
                + "argUserId="
                + getUserId()
                + ", "
                + "argUserType="
                + getUserType()
                + ", "
                + "argUserDetail="
                + getUserDetail()
                + ", "
                + "argScreenType="
                + getScreenType()
                + "}";
    }

}
