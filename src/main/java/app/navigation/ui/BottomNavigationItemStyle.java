/*
 * Adds nothing to the reselection listener, so implementers must supply its single callback.
 */
package app.navigation.ui;

import com.google.android.material.navigation.NavigationBarView;

public interface BottomNavigationItemStyle extends NavigationBarView.OnItemReselectedListener {
}
