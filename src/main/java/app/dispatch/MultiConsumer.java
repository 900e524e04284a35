/*
 * Releases the Surface held as payload whenever it is called back; the Surface passed to accept is
 * ignored, and a non-Surface payload makes accept throw ClassCastException.
 */
package app.dispatch;

import android.view.Surface;

import java.util.function.Consumer;

public final class MultiConsumer implements Consumer<Surface> {
    public final Object payload;

    public MultiConsumer(int kind, Object payload) {
        this.payload = payload;
    }

    // The surface handed back is done with, so the payload Surface is released.
    @Override
    public void accept(Surface surface) {
        ((Surface) payload).release();
    }
}
