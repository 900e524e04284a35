/*
 * Holds the handler that buffers incoming image frames.
 */
package zsl;

import handlers.SharedHandler;

public final class ZslControl {
    public final SharedHandler imageBuffer;

    public ZslControl(SharedHandler imageBuffer) {
        this.imageBuffer = imageBuffer;
    }
}
