/*
 * Holds the Completer that finishes this output's close future.
 */
package surfaces;

import futures.Completer;

public class SurfaceOutput {
    public Completer closeCompleter;
}
