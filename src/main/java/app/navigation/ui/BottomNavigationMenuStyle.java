package app.navigation.ui;

import R2.i;

/**
 * Declares no members of its own; everything comes from the extended interface.
 */
public interface BottomNavigationMenuStyle extends i {
}
