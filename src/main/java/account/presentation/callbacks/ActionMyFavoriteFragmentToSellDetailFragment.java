/*
 * Holds two int arguments, "argSellPostId" and "argSellPostUserId", for one navigation action
 * whose id getActionId returns. Callers put them into the public arguments map. getArguments
 * copies both into a Bundle, and the getters, equals, hashCode and toString read the same map,
 * reading a never-put key as 0.
 */
package account.presentation.callbacks;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

public final class ActionMyFavoriteFragmentToSellDetailFragment implements NavDirections {
    /**
     * Raw and public. Both keys must hold non-null Integer values, because each read casts and
     * unboxes them to int and throws otherwise.
     */
    public final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public @NonNull Bundle getArguments() {
        Bundle capturedBundle = new Bundle();
        // Each key reaches the Bundle even when never put, with 0, so the destination can read
        // both without presence checks.
        if (arguments.containsKey("argSellPostId")) {
            int sellPostId = (Integer) arguments.get("argSellPostId");
            capturedBundle.putInt("argSellPostId", sellPostId);
        } else {
            capturedBundle.putInt("argSellPostId", 0);
        }
        if (arguments.containsKey("argSellPostUserId")) {
            int sellPostUserId = (Integer) arguments.get("argSellPostUserId");
            capturedBundle.putInt("argSellPostUserId", sellPostUserId);
        } else {
            capturedBundle.putInt("argSellPostUserId", 0);
        }
        return capturedBundle;
    }

    @SuppressWarnings("unchecked")
    @Override
    public @IdRes int getActionId() {
        return R.id.action_myFavoriteFragment_to_sellDetailFragment;
    }

    @SuppressWarnings("unchecked")
    public int getSellPostId() {
        // Returns 0 when the key was never put, as getArguments() does.
        return arguments.containsKey("argSellPostId") ? (int) arguments.get("argSellPostId") : 0;
    }

    @SuppressWarnings("unchecked")
    public int getSellPostUserId() {
        // Falls back to 0 like getArguments, so a never-put key and an explicit 0 look the same
        // here.
        return arguments.containsKey("argSellPostUserId") ? (int) arguments.get("argSellPostUserId") : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionMyFavoriteFragmentToSellDetailFragment that =
                (ActionMyFavoriteFragmentToSellDetailFragment) object;
        // Presence is compared first. {argSellPostId=0} and an empty map are therefore unequal,
        // though both getters return 0 and the hashes match.
        if (arguments.containsKey("argSellPostId")
                != that.arguments.containsKey("argSellPostId")) {
            return false;
        }
        if (getSellPostId() != that.getSellPostId()) {
            return false;
        }
        if (arguments.containsKey("argSellPostUserId")
                != that.arguments.containsKey("argSellPostUserId")) {
            return false;
        }
        return getSellPostUserId() == that.getSellPostUserId();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With ids 3 and 9: 31+3 = 34, then 31*34+9 = 1063, then 31*1063 + action id = 32953 + id.
        // An empty map gives 29791 + id.
        result = 31 * result + getSellPostId();
        result = 31 * result + getSellPostUserId();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        // An empty instance prints "...(actionId=<id>){argSellPostId=0, argSellPostUserId=0}".
        return "ActionMyFavoriteFragmentToSellDetailFragment(actionId="
                + getActionId()
                + "){"
                + "argSellPostId="
                + getSellPostId()
                + ", "
                + "argSellPostUserId="
                + getSellPostUserId()
                + "}";
    }

}
