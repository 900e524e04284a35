/*
 * Sends one reply message back to the caller.
 */
package messages;

public interface MessageReply {
    void reply(Object message);
}
