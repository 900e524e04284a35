/*
 * Mutable holder of three values and a name; MetricsReport reads them.
 */
package messaging;

public class ValueHolder {
    public Object first;
    public Object second;
    public Object third;
    public String name;
}
