/*
 * Describes one navigation action, with a fixed action id and two optional arguments held in the
 * public arguments map: a screen type string and a CategoryVO. getArguments turns the map into the
 * Bundle given to the destination. equals, hashCode and toString read the same map through the
 * getters, so two instances match when they hold the same keys with equal values.
 */
package directions;

import android.os.Bundle;
import android.os.Parcelable;

import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO;

import hashing.HashCodes;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionCategoryToSearch implements androidx.navigation.NavDirections {
    /**
     * Keys are argScreenType and argCategory; a key mapped to null still counts as present in
     * equals.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        // Absent keys are written as null, so the destination always finds both keys.
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("argScreenType")) {
            bundle.putString("argScreenType", (String) hashMap.get("argScreenType"));
        } else {
            bundle.putString("argScreenType", null);
        }
        if (hashMap.containsKey("argCategory")) {
            CategoryVO categoryVO = (CategoryVO) hashMap.get("argCategory");
            // The check is on the CategoryVO type, not the value. A null value takes the
            // Parcelable path, and a type that is neither Parcelable nor Serializable throws
            // UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(CategoryVO.class) || categoryVO == null) {
                bundle.putParcelable("argCategory", (Parcelable) Parcelable.class.cast(categoryVO));
            } else if (Serializable.class.isAssignableFrom(CategoryVO.class)) {
                bundle.putSerializable("argCategory", (Serializable) Serializable.class.cast(categoryVO));
            } else {
                throw new UnsupportedOperationException(CategoryVO.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        } else {
            bundle.putSerializable("argCategory", null);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131296361;
    }

    public final CategoryVO getArgCategory() {
        return (CategoryVO) this.arguments.get("argCategory");
    }

    public final String getArgScreenType() {
        return (String) this.arguments.get("argScreenType");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Class<?> cls = null;
        if (obj != null) {
            cls = obj.getClass();
        }
        if (ActionCategoryToSearch.class != cls) {
            return false;
        }
        ActionCategoryToSearch actionCategoryToSearch = (ActionCategoryToSearch) obj;
        HashMap hashMap = this.arguments;
        // Presence has to match before values are compared: one side lacking argScreenType and the
        // other mapping it to null are not equal, though both getters return null.
        if (hashMap.containsKey("argScreenType") != actionCategoryToSearch.arguments.containsKey("argScreenType")) {
            return false;
        }
        if (getArgScreenType() != null) {
            if (!getArgScreenType().equals(actionCategoryToSearch.getArgScreenType())) {
                return false;
            }
        } else if (actionCategoryToSearch.getArgScreenType() != null) {
            return false;
        }
        if (hashMap.containsKey("argCategory") != actionCategoryToSearch.arguments.containsKey("argCategory")) {
            return false;
        }
        if (getArgCategory() != null) {
            if (getArgCategory().equals(actionCategoryToSearch.getArgCategory())) {
                return true;
            }
            return false;
        } else if (actionCategoryToSearch.getArgCategory() != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int categoryHash = 0;
        // Seeds with (screen type hash + 31) × 31, with null counting as 0, then HashCodes.combine
        // takes the category hash, 31 and the action id. Only values are used, so equal instances
        // hash alike.
        int screenTypeHash = ((getArgScreenType() != null ? getArgScreenType().hashCode() : 0) + 31) * 31;
        if (getArgCategory() != null) {
            categoryHash = getArgCategory().hashCode();
        }
        return HashCodes.combine(screenTypeHash, categoryHash, 31, 2131296361);
    }

    @Override
    public final String toString() {
        return "ActionCategoryFragmentToSearchFragment(actionId=2131296361){argScreenType=" + getArgScreenType() + ", argCategory=" + getArgCategory() + "}";
    }
}
