/*
 * Stateless marker value with one shared instance: every instance equals every other, all hash to
 * one fixed constant, and each prints the class name.
 */
package app.profile;

public final class ProfileImageDelete {
  public static final ProfileImageDelete INSTANCE = new ProfileImageDelete();

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ProfileImageDelete)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return 320854300;
  }

  @Override
  public String toString() {
    return "ProfileImageDelete";
  }
}
