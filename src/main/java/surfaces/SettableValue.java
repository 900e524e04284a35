/*
 * Holds a Completer that a resolver stores for completing later.
 */
package surfaces;

import futures.Completer;

public class SettableValue {
    public Completer completer;
}
