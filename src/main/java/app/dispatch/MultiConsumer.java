package app.dispatch;

import android.view.Surface;

import java.util.function.Consumer;

public final class MultiConsumer implements Consumer<Surface> {
    public final int kind;
    public final Object payload;

    public MultiConsumer(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    // 4: the surface handed back is done with, so the payload Surface is released.
    @Override
    public void accept(Surface surface) {
        ((Surface) payload).release();
    }
}
