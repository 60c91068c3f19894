/*
 * Stateless marker value with one shared instance: every instance equals every other, all share
 * one fixed hash code, and each prints as the class name.
 */
package app.profile;

public final class ProfileCoverImageDelete {
  public static final ProfileCoverImageDelete INSTANCE = new ProfileCoverImageDelete();

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ProfileCoverImageDelete)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return -1414718919;
  }

  @Override
  public String toString() {
    return "ProfileCoverImageDelete";
  }
}
