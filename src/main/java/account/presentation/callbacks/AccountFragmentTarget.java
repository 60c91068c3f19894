/*
 * Empty interface with no members, usable only as a marker type.
 */
package account.presentation.callbacks;

public interface AccountFragmentTarget {
}
