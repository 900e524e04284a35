/*
 * Takes one result value; forwarding callbacks pass success results here.
 */
package cameraplugin;

public interface ResultCallback {
    void accept(Object result);
}
