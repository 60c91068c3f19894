/*
 * Reads the three string arguments of a destination screen out of a Bundle and keeps them in the
 * public arguments map. fromBundle is the way in: it copies "argUserType", "argViewImage" and
 * "argProfileType", storing null for any key the Bundle lacks. The getters, equals, hashCode and
 * toString then read only that map.
 */
package account.presentation.callbacks;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class ViewProfileImageFragmentArgs implements NavArgs {
    /**
     * Raw and public. Anything stored under the three keys must be a String or null, since each
     * getter casts it.
     */
    public final HashMap arguments;

    /**
     * Starts empty, so every getter returns null until fromBundle or a caller fills the map.
     */
    public ViewProfileImageFragmentArgs() {
        HashMap arguments = new HashMap<>();
        this.arguments = arguments;
    }

    @NonNull
    public static ViewProfileImageFragmentArgs fromBundle(@NonNull Bundle arguments) {
        ViewProfileImageFragmentArgs capturedViewProfileImageFragmentArgs = new ViewProfileImageFragmentArgs();
        // Sets the loader the Bundle uses to unparcel its contents, before any key is read.
        arguments.setClassLoader(ViewProfileImageFragmentArgs.class.getClassLoader());
        // Absent keys are stored as null rather than skipped, so after fromBundle all three keys
        // are present. An instance made by the constructor alone therefore never equals one built
        // from an empty Bundle, though both return null everywhere. Bundle.getString also yields
        // null when the stored value is not a String.
        if (arguments.containsKey("argUserType")) {
            String userType = arguments.getString("argUserType");
            capturedViewProfileImageFragmentArgs.arguments.put("argUserType", userType);
        } else {
            capturedViewProfileImageFragmentArgs.arguments.put("argUserType", null);
        }
        if (arguments.containsKey("argViewImage")) {
            String viewImage = arguments.getString("argViewImage");
            capturedViewProfileImageFragmentArgs.arguments.put("argViewImage", viewImage);
        } else {
            capturedViewProfileImageFragmentArgs.arguments.put("argViewImage", null);
        }
        if (arguments.containsKey("argProfileType")) {
            String profileType = arguments.getString("argProfileType");
            capturedViewProfileImageFragmentArgs.arguments.put("argProfileType", profileType);
        } else {
            capturedViewProfileImageFragmentArgs.arguments.put("argProfileType", null);
        }
        return capturedViewProfileImageFragmentArgs;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUserType() {
        return (String) arguments.get("argUserType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getViewImage() {
        return (String) arguments.get("argViewImage");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileType() {
        return (String) arguments.get("argProfileType");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ViewProfileImageFragmentArgs that = (ViewProfileImageFragmentArgs) object;
        // Presence and then value are compared for each key in turn, and the first mismatch
        // returns false.
        if (arguments.containsKey("argUserType") != that.arguments.containsKey("argUserType")) {
            return false;
        }
        if (getUserType() != null ? !getUserType().equals(that.getUserType()) : that.getUserType() != null) {
            return false;
        }
        if (arguments.containsKey("argViewImage") != that.arguments.containsKey("argViewImage")) {
            return false;
        }
        if (getViewImage() != null ? !getViewImage().equals(that.getViewImage()) : that.getViewImage() != null) {
            return false;
        }
        if (arguments.containsKey("argProfileType") != that.arguments.containsKey("argProfileType")) {
            return false;
        }
        return getProfileType() != null ? getProfileType().equals(that.getProfileType()) : that.getProfileType() == null;
    }

    @Override
    public int hashCode() {
        // Unlike the action classes, there is no action id term. An empty instance hashes 1 → 31 →
        // 961 → 29791.
        int result = 1;
        result = 31 * result + (getUserType() != null ? getUserType().hashCode() : 0);
        result = 31 * result + (getViewImage() != null ? getViewImage().hashCode() : 0);
        result = 31 * result + (getProfileType() != null ? getProfileType().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // An instance from an empty Bundle prints "ViewProfileImageFragmentArgs{argUserType=null,
        // argViewImage=null, argProfileType=null}".
        return "ViewProfileImageFragmentArgs{"
                + "argUserType="
                + getUserType()
                + ", argViewImage="
                + getViewImage()
                + ", argProfileType="
                + getProfileType()
                + "}";
    }

}
