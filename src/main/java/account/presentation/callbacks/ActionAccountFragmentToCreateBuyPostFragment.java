/*
 * Bundles the arguments of one navigation action, whose id getActionId returns, for the Navigation
 * component to pass to the destination. Callers fill the public arguments map under "argBuyPostId"
 * and "argCreateScreenType". getArguments, the getters, equals, hashCode and toString all read
 * that one map. A key never put reads back as 0 or null everywhere.
 */
package account.presentation.callbacks;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

public final class ActionAccountFragmentToCreateBuyPostFragment implements NavDirections {
    /**
     * Raw and public, so any key or value type can be put. These two keys are cast to Integer and
     * String when read, so a value of another type throws ClassCastException there.
     */
    public final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public @NonNull Bundle getArguments() {
        Bundle capturedBundle = new Bundle();
        // Both keys are always written, so the destination never finds them missing. A key put
        // with a null value fails here when it is unboxed to int.
        if (arguments.containsKey("argBuyPostId")) {
            int buyPostId = (Integer) arguments.get("argBuyPostId");
            capturedBundle.putInt("argBuyPostId", buyPostId);
        } else {
            capturedBundle.putInt("argBuyPostId", 0);
        }
        if (arguments.containsKey("argCreateScreenType")) {
            String createScreenType = (String) arguments.get("argCreateScreenType");
            capturedBundle.putString("argCreateScreenType", createScreenType);
        } else {
            capturedBundle.putString("argCreateScreenType", null);
        }
        return capturedBundle;
    }

    @SuppressWarnings("unchecked")
    @Override
    public @IdRes int getActionId() {
        return R.id.action_accountFragment_to_createBuyPostFragment;
    }

    @SuppressWarnings("unchecked")
    public int getBuyPostId() {
        // Returns 0 when the key was never put, as getArguments() does.
        return arguments.containsKey("argBuyPostId") ? (int) arguments.get("argBuyPostId") : 0;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCreateScreenType() {
        return (String) arguments.get("argCreateScreenType");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionAccountFragmentToCreateBuyPostFragment that =
                (ActionAccountFragmentToCreateBuyPostFragment) object;
        // Presence is compared before the value. An instance holding argBuyPostId=0 is therefore
        // not equal to an empty one, even though both report 0 and hash alike.
        if (arguments.containsKey("argBuyPostId")
                != that.arguments.containsKey("argBuyPostId")) {
            return false;
        }
        if (getBuyPostId() != that.getBuyPostId()) {
            return false;
        }
        if (arguments.containsKey("argCreateScreenType")
                != that.arguments.containsKey("argCreateScreenType")) {
            return false;
        }
        if (getCreateScreenType() != null
                ? !getCreateScreenType().equals(that.getCreateScreenType())
                : that.getCreateScreenType() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For an empty map: 31*1+0 = 31, then 31*31+0 = 961, then 31*961 plus the action id gives
        // 29791 + id. Int overflow wraps silently.
        result = 31 * result + getBuyPostId();
        result = 31 * result + (getCreateScreenType() != null ? getCreateScreenType().hashCode() : 0);
        result =
                31 * result
                        + getActionId();
        return result;
    }

    @Override
    public String toString() {
        // An empty instance prints as "...(actionId=<id>){argBuyPostId=0,
        // argCreateScreenType=null}".
        return "ActionAccountFragmentToCreateBuyPostFragment(actionId="
                + getActionId()
                + "){"
                + "argBuyPostId="
                + getBuyPostId()
                + ", "
                + "argCreateScreenType="
                + getCreateScreenType()
                + "}";
    }

}
