/*
 * Four mutable padding values that PaddingInsetsListener adds insets onto.
 */
package app.insets;

public final class InitialPadding {

  public int left;
  public int top;
  public int right;
  public int bottom;
}
