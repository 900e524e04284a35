/*
 * Receives a Completer and returns a tag for the new future.
 */
package futures;

public interface FutureResolver {
    Object attachCompleter(Completer completer);
}
