/*
 * Supplies the time written to the timestamp and upload fields.
 */
package eventstore;

public interface Clock {
    long getTime();
}
