/*
 * Holds two int arguments, "argBuyPostId" and "argBuyPostUserId", for one navigation action whose
 * id getActionId returns. Callers put them into the public arguments map. getArguments copies both
 * into a Bundle, and the getters, equals, hashCode and toString read the same map, each reading a
 * never-put key as 0.
 */
package account.presentation.callbacks;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

public final class ActionMyFavoriteFragmentToBuyDetailFragment implements NavDirections {
    /**
     * Raw and public. Both keys must hold non-null Integer values, since every read casts and
     * unboxes them to int.
     */
    public final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public @NonNull Bundle getArguments() {
        Bundle capturedBundle = new Bundle();
        // Each key is always written, as 0 when never put, so the destination always finds both.
        if (arguments.containsKey("argBuyPostId")) {
            int buyPostId = (Integer) arguments.get("argBuyPostId");
            capturedBundle.putInt("argBuyPostId", buyPostId);
        } else {
            capturedBundle.putInt("argBuyPostId", 0);
        }
        if (arguments.containsKey("argBuyPostUserId")) {
            int buyPostUserId = (Integer) arguments.get("argBuyPostUserId");
            capturedBundle.putInt("argBuyPostUserId", buyPostUserId);
        } else {
            capturedBundle.putInt("argBuyPostUserId", 0);
        }
        return capturedBundle;
    }

    @SuppressWarnings("unchecked")
    @Override
    public @IdRes int getActionId() {
        return R.id.action_myFavoriteFragment_to_buyDetailFragment;
    }

    @SuppressWarnings("unchecked")
    public int getBuyPostId() {
        // Returns 0 when the key was never put, as getArguments() does.
        return arguments.containsKey("argBuyPostId") ? (int) arguments.get("argBuyPostId") : 0;
    }

    @SuppressWarnings("unchecked")
    public int getBuyPostUserId() {
        // Uses the same 0 default as getArguments, so this getter cannot tell a never-put key from
        // an explicit 0.
        return arguments.containsKey("argBuyPostUserId") ? (int) arguments.get("argBuyPostUserId") : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionMyFavoriteFragmentToBuyDetailFragment that =
                (ActionMyFavoriteFragmentToBuyDetailFragment) object;
        // Presence is checked before each value. {argBuyPostId=0} and an empty map are therefore
        // unequal, though their hash codes match.
        if (arguments.containsKey("argBuyPostId")
                != that.arguments.containsKey("argBuyPostId")) {
            return false;
        }
        if (getBuyPostId() != that.getBuyPostId()) {
            return false;
        }
        if (arguments.containsKey("argBuyPostUserId")
                != that.arguments.containsKey("argBuyPostUserId")) {
            return false;
        }
        return getBuyPostUserId() == that.getBuyPostUserId();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With ids 5 and 7: 31*1+5 = 36, then 31*36+7 = 1123, then 31*1123 + action id = 34813 +
        // id. An empty map gives 29791 + id.
        result = 31 * result + getBuyPostId();
        result = 31 * result + getBuyPostUserId();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        // An empty instance prints "...(actionId=<id>){argBuyPostId=0, argBuyPostUserId=0}".
        return "ActionMyFavoriteFragmentToBuyDetailFragment(actionId="
                + getActionId()
                + "){"
                + "argBuyPostId="
                + getBuyPostId()
                + ", "
                + "argBuyPostUserId="
                + getBuyPostUserId()
                + "}";
    }

}
