/*
 * Holds the arguments "argSellPostId" and "argCreateScreenType" for one navigation action, whose
 * id getActionId returns, and turns them into a Bundle on demand. Callers put values into the
 * public arguments map. getArguments, the getters, equals, hashCode and toString read only that
 * map, each treating a never-put key as 0 or null.
 */
package account.presentation.callbacks;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

public final class ActionMySellPostsFragmentToCreateSellPostFragment implements NavDirections {
    /**
     * Raw and public. Values under the two keys must be an Integer and a String, since every read
     * casts them and a wrong type throws ClassCastException.
     */
    public final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public @NonNull Bundle getArguments() {
        Bundle capturedBundle = new Bundle();
        // Both keys are always written, defaulting to 0 and null. An explicit null under
        // "argSellPostId" throws here on unboxing.
        if (arguments.containsKey("argSellPostId")) {
            int sellPostId = (Integer) arguments.get("argSellPostId");
            capturedBundle.putInt("argSellPostId", sellPostId);
        } else {
            capturedBundle.putInt("argSellPostId", 0);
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
        return R.id.action_mySellPostsFragment_to_createSellPostFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCreateScreenType() {
        return (String) arguments.get("argCreateScreenType");
    }

    @SuppressWarnings("unchecked")
    public int getSellPostId() {
        // Returns 0 when the key was never put, as getArguments() does.
        return arguments.containsKey("argSellPostId") ? (int) arguments.get("argSellPostId") : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionMySellPostsFragmentToCreateSellPostFragment that =
                (ActionMySellPostsFragmentToCreateSellPostFragment) object;
        // Checking presence first keeps an explicit argSellPostId=0 unequal to a never-put key,
        // even though getSellPostId returns 0 for both.
        if (arguments.containsKey("argSellPostId")
                != that.arguments.containsKey("argSellPostId")) {
            return false;
        }
        if (getSellPostId() != that.getSellPostId()) {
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
        // Empty map: 31, then 961, then 31*961 + action id = 29791 + id. With sell post id 6 and
        // no screen type: 31*37 = 1147, then 35557 + id.
        result = 31 * result + getSellPostId();
        result = 31 * result + (getCreateScreenType() != null ? getCreateScreenType().hashCode() : 0);
        result =
                31 * result
                        + getActionId();
        return result;
    }

    @Override
    public String toString() {
        // An empty instance prints "...(actionId=<id>){argSellPostId=0,
        // argCreateScreenType=null}".
        return "ActionMySellPostsFragmentToCreateSellPostFragment(actionId="
                + getActionId()
                + "){"
                + "argSellPostId="
                + getSellPostId()
                + ", "
                + "argCreateScreenType="
                + getCreateScreenType()
                + "}";
    }

}
