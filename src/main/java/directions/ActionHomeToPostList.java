package directions;

import android.os.Bundle;

import com.peltebex.imyanmarmarket.R;

import java.util.HashMap;

/**
 * Navigation action from Home's "See more" promotions to the sell list; getArguments() writes
 * false when fromPromotion was never set.
 */
public final class ActionHomeToPostList implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromPromotion", arguments.containsKey("fromPromotion") && (Boolean) arguments.get("fromPromotion"));
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_homeFragment_to_postListFragment;
    }
}
