/*
 * Checks MultiCallback's dispatch by kind and payload on camera types. Shutdown waits for every
 * camera release, resolvers place completers and tags, images are counted, closed or buffered,
 * surfaces are released on cleanup, and simple calls are forwarded. The test class is itself the
 * SharedHandler, so frames passed to enqueue land in seen next to the other recorded values.
 */
package app.dispatch;

import static org.junit.Assert.*;

import asyncfutures.ImmediateFutures;
import camera.ImageFrame;
import futures.SafeFuture;
import io.flutter.view.TextureRegistry;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import support.FutureAdapter;

@RunWith(RobolectricTestRunner.class)
public class CameraTest implements handlers.SharedHandler {
    private final List<Object> seen = new ArrayList<>();

    @Override
    public void schedule(events.DeliveryContext context, int attempt, boolean force) {
    }

    @Override
    public void enqueue(ImageFrame frame) {
        seen.add(frame);
    }

    @Test
    public void shutdownCompletesOnlyAfterEveryCameraIsReleased() {
        cameraimpl.CameraRepository repository = new cameraimpl.CameraRepository();
        // The monitor records "stopped" on each shutdown request, and the direct executor runs
        // callbacks inline, so results are visible right after each call.
        camera.CameraCore core = new camera.CameraCore(() -> seen.add("stopped"), repository, support.ExecutorSource.direct());
        // With no cameras, the shutdown future is already done when getFuture returns.
        assertTrue(FutureAdapter.getFuture(new MultiCallback(1, core)).isDone());
        SafeFuture releaseA = new SafeFuture();
        SafeFuture releaseB = new SafeFuture();
        repository.cameras.put("a", () -> releaseA);
        repository.cameras.put("b", () -> releaseB);
        SafeFuture shutdown = FutureAdapter.getFuture(new MultiCallback(1, core));
        SafeFuture again = FutureAdapter.getFuture(new MultiCallback(1, core));
        // Every request stops the monitor, including the first one made with no cameras.
        assertEquals(List.of("stopped", "stopped", "stopped"), seen);
        assertEquals("CameraX shutdownInternal", shutdown.tag);
        releaseA.complete(null);
        // Releasing one of two cameras leaves both requests pending; both wait for the same last
        // release.
        assertFalse(shutdown.isDone() || again.isDone());
        releaseB.complete(null);
        assertTrue(shutdown.isDone() && again.isDone());
        repository.cameras.put("c", SafeFuture::new);
        // Once the deinit finishes, its fields are cleared, so a new request with a camera whose
        // release never completes starts afresh and stays pending.
        assertFalse(FutureAdapter.getFuture(new MultiCallback(1, core)).isDone());
    }

    @Test
    public void completerLandsInTheSettableValueAndTheSurfaceOutput() {
        surfaces.SettableValue settable = new surfaces.SettableValue();
        surfaces.SurfaceOutput output = new surfaces.SurfaceOutput();
        SafeFuture value = FutureAdapter.getFuture(new MultiCallback(13, settable));
        SafeFuture closed = FutureAdapter.getFuture(new MultiCallback(14, output));
        settable.completer.trySetResult("v");
        output.closeCompleter.trySetResult("closed");
        // Kinds 13 and 14 store the completer in their payload and return a fixed tag string; the
        // first tag includes the payload's hashCode.
        assertEquals(List.of("SettableFuture hashCode: " + settable.hashCode(), "v", "SurfaceOutputImpl close future complete", "closed"),
                List.of(value.tag, value.getNow(null), closed.tag, closed.getNow(null)));
    }

    @Test
    public void availabilityIsFetchedOnTheObserversExecutor() {
        List<Runnable> queued = new ArrayList<>();
        camera.AvailabilityObserver observer = new camera.AvailabilityObserver(queued::add);
        observer.availability = "open";
        SafeFuture fetch = FutureAdapter.getFuture(new MultiCallback(0, observer));
        // The fetch is only queued on the observer's executor, and nothing runs until the test
        // runs the queued task.
        assertFalse(fetch.isDone());
        queued.get(0).run();
        assertEquals("open", fetch.getNow(null));
    }

    @Test
    public void imageIsCountedWhileHandledAStrayOneClosedAndTheLatestBuffered() {
        camera.ImageProcessor processor = new camera.ImageProcessor() {
            @Override
            public void handleImage(cameraimpl.ImageQueue imageQueue) {
                synchronized (lock) {
                    seen.add(pendingCount--);
                }
            }
        };
        new MultiCallback(3, processor).onImageAvailable(() -> null);
        // The handler saw pendingCount at 1, so the count was raised before handleImage, which
        // lowers it back to 0.
        assertEquals(0, processor.pendingCount);
        // With an HttpRequest payload the acquired image is closed, which records "closed".
        new MultiCallback(5, new transport.HttpRequest(null, null, null)).onImageAvailable(() -> () -> seen.add("closed"));
        MultiCallback zsl = new MultiCallback(0, new zsl.ZslControl(this));
        ImageFrame frame = () -> { };
        zsl.onImageAvailable(() -> frame);
        // An acquire that throws is caught: nothing is enqueued, and one entry is logged under the
        // ZslControlImpl tag.
        zsl.onImageAvailable(() -> {
            throw new IllegalStateException("closed");
        });
        assertEquals(List.of(1, "closed", frame), seen);
        assertEquals(1, org.robolectric.shadows.ShadowLog.getLogsForTag("ZslControlImpl").size());
    }

    @Test
    public void surfaceIsProvidedAndReleasedWhenTheEngineCleansItUp() {
        TextureRegistry.SurfaceProducer producer = new TextureRegistry.SurfaceProducer();
        camera.SurfaceRequest request = new camera.SurfaceRequest(new android.util.Size(640, 480));
        new MultiCallback(null, producer).onSurfaceRequested(request);
        assertSame(producer.getSurface(), request.surface);
        assertTrue(request.surface.isValid());
        // The surface must already be invalid when cleanup returns, so the release path has to run
        // inline.
        producer.cleanup();
        assertFalse(request.surface.isValid());
    }

    @Test
    public void captureSuccessAndApplyForwardToTheirPayloads() {
        camera.CaptureEvent event = new camera.CaptureEvent() { };
        new MultiCallback(0, (camera.CaptureCallback) seen::add).onCapture(event);
        new MultiCallback(0, (cameraplugin.ResultCallback) seen::add).onSuccess("ok");
        // The mapper records its input and returns NULL_FUTURE, so apply is expected to pass the
        // mapper's result through unchanged.
        functions.Mapper mapper = input -> seen.add(input) ? ImmediateFutures.NULL_FUTURE : null;
        assertSame(ImmediateFutures.NULL_FUTURE, new MultiCallback(0, mapper).apply("in"));
        assertEquals(List.of(event, "ok", "in"), seen);
    }
}
