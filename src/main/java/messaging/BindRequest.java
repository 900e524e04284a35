/*
 * Holds a Completer for whoever handles this request to complete.
 */
package messaging;

import futures.Completer;

public final class BindRequest {
    public final Completer completion;

    public BindRequest(Completer completion) {
        this.completion = completion;
    }
}
