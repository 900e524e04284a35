/*
 * One-argument function used for database and cursor callbacks.
 */
package functions;

public interface Mapper {
    Object invoke(Object input);
}
