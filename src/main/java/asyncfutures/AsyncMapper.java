/*
 * Maps one input to a result that callers can attach listeners to.
 */
package asyncfutures;

import listenable.ListenableResult;

public interface AsyncMapper {
    ListenableResult apply(Object input);
}
