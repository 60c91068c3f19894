package directions;

import android.os.Bundle;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

/**
 * Navigation action from Home to a sell post's detail; getArguments() writes 0 for any argument
 * never set.
 */
public final class ActionHomeToSellDetail implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("argSellPostId", arguments.containsKey("argSellPostId") ? (Integer) arguments.get("argSellPostId") : 0);
        bundle.putInt("argSellPostUserId", arguments.containsKey("argSellPostUserId") ? (Integer) arguments.get("argSellPostUserId") : 0);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_homeFragment_to_sellDetailFragment;
    }
}
