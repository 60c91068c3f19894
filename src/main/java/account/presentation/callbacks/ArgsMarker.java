/*
 * An empty interface: implementing it adds no methods or behaviour.
 */
package account.presentation.callbacks;

public interface ArgsMarker {
}
