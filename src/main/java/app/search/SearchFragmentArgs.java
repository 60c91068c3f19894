/*
 * Rebuilds the search screen's two optional arguments, a screen type string and a category object,
 * from a navigation Bundle and exposes them through typed getters. fromBundle copies each key into
 * the public arguments map and stores null for any key the Bundle lacks. The getters, equals,
 * hashCode and toString all read from that map.
 */
package app.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO;

import java.io.Serializable;
import java.util.HashMap;

public final class SearchFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public SearchFragmentArgs() {
    }

    public static SearchFragmentArgs fromBundle(Bundle bundle) {
        SearchFragmentArgs __result = new SearchFragmentArgs();
        // The class loader is set before reading, so that a Parcelable category can be rebuilt
        // with this app's classes.
        bundle.setClassLoader(SearchFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("argScreenType")) {
            String screenType;
            screenType = bundle.getString("argScreenType");
            __result.arguments.put("argScreenType", screenType);
        } else {
            // Absent keys are stored as null, so after fromBundle both keys are always present in
            // the map.
            __result.arguments.put("argScreenType", null);
        }
        if (bundle.containsKey("argCategory")) {
            CategoryVO category;
            // Checks at run time that the category type can travel in a Bundle. If it implements
            // neither interface, the method throws UnsupportedOperationException instead of
            // reading the value.
            if (Parcelable.class.isAssignableFrom(CategoryVO.class) || Serializable.class.isAssignableFrom(CategoryVO.class)) {
                category = (CategoryVO) bundle.get("argCategory");
            } else {
                throw new UnsupportedOperationException(CategoryVO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("argCategory", category);
        } else {
            __result.arguments.put("argCategory", null);
        }
        return __result;
    }

    public CategoryVO getCategory() {
        return (CategoryVO) this.arguments.get("argCategory");
    }

    public String getScreenType() {
        return (String) this.arguments.get("argScreenType");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SearchFragmentArgs that = (SearchFragmentArgs) object;
        // Key presence counts here, not just value. An instance from the no-arg constructor, with
        // an empty map, and one built from an empty Bundle both return null from the getters, yet
        // they are unequal, even though their hashCode values match.
        if (this.arguments.containsKey("argScreenType") != that.arguments.containsKey("argScreenType")) {
            return false;
        }
        if (getScreenType() != null ? !getScreenType().equals(that.getScreenType()) : that.getScreenType() != null) {
            return false;
        }
        if (this.arguments.containsKey("argCategory") != that.arguments.containsKey("argCategory")) {
            return false;
        }
        if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getScreenType() != null ? getScreenType().hashCode() : 0);
        result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SearchFragmentArgs{" +
                "argScreenType=" + getScreenType() +
                ", argCategory=" + getCategory() +
                "}";
    }
}
