/*
 * Reasons a drop is recorded under; one value is defined.
 */
package metrics;

// The ordinal is the code stored in log_event_dropped.reason.
public enum DropReason {
    MESSAGE_TOO_OLD
}
