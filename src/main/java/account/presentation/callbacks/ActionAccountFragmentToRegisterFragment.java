/*
 * Carries one optional string, "argScreenType", for a single navigation action whose id
 * getActionId returns. Callers put it into the public arguments map. getArguments copies it into a
 * Bundle, and equals, hashCode and toString read the same map through getScreenType.
 */
package account.presentation.callbacks;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

public final class ActionAccountFragmentToRegisterFragment implements NavDirections {
    /**
     * Raw and public. Anything under "argScreenType" must be a String or null, since getArguments
     * and getScreenType cast it.
     */
    public final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public @NonNull Bundle getArguments() {
        Bundle capturedBundle = new Bundle();
        // The key is written even when never put, with a null value, so the destination always
        // finds it present.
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
        return R.id.action_accountFragment_to_registerFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getScreenType() {
        return (String) arguments.get("argScreenType");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionAccountFragmentToRegisterFragment that =
                (ActionAccountFragmentToRegisterFragment) object;
        // Presence is compared first. A map with "argScreenType" put to null is therefore unequal
        // to an empty one, although both return null from getScreenType.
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

    @Override
    public int hashCode() {
        int result = 1;
        // Empty map: 31*1+0 = 31, then 31*31 + action id = 961 + id. A set screen type adds its
        // String hash times 31 before the id step.
        result = 31 * result + (getScreenType() != null ? getScreenType().hashCode() : 0);
        result =
                31 * result
                        + getActionId();
        return result;
    }

    @Override
    public String toString() {
        // An empty instance prints "...(actionId=<id>){argScreenType=null}".
        return "ActionAccountFragmentToRegisterFragment(actionId="
                + getActionId()
                + "){"
                + "argScreenType="
                + getScreenType()
                + "}";
    }

}
