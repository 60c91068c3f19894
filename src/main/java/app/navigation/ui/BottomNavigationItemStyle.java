package app.navigation.ui;

import R2.j_2;

/**
 * Declares no members of its own; everything comes from the extended interface.
 */
public interface BottomNavigationItemStyle extends j_2 {
}
