/*
 * execute runs the work and returns its single result.
 */
package guard;

public interface CriticalSection {
    Object execute();
}
