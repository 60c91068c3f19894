/*
 * Callback given a view, its insets and a mutable padding record to update.
 */
package app.insets;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;

public interface OnApplyInsetsListener {

  WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, InitialPadding initialPadding);
}
