package hashing;

/** The hash step the navigation actions share: (a + b) * factor + last. */
public final class HashCodes {
  private HashCodes() {
  }

  public static int combine(int a, int b, int factor, int last) {
    return (a + b) * factor + last;
  }
}
