/*
 * Routes callbacks from many unrelated interfaces through one class: each instance stores an
 * integer kind and a payload, and each interface method casts the payload to the type it expects
 * and, where it switches on kind, picks a branch by it. The kinds cover task completion for map
 * results and messaging, event store maintenance run inside SQLite transactions, camera shutdown
 * and completer attachment, image queue draining, surface provision, gzipped JSON posting and key
 * event replies. Methods without a switch use the payload whatever the kind, so the creator must
 * pair each kind with the payload type and interface that will actually be invoked.
 */
package app.dispatch;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import bridge.ProviderScope;
import bridge.SurfaceProducerCallback;

import camera.AvailabilityObserver;
import camera.CaptureEvent;
import camera.ImageFrame;
import camera.ImageProcessor;
import camera.SurfaceProvider;
import camera.SurfaceRequest;

import cameraimpl.ImageAvailableListener;
import cameraimpl.MultiFunction;

import io.flutter.view.TextureRegistry;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import support.CameraLog;
import support.ExecutorSource;
import support.FutureAdapter;
import support.Threads;
import support.TransportLog;

// One callback object serving many interfaces; kind selects which behaviour applies to payload.
public final class MultiCallback implements futures.FutureResolver, camera.CaptureCallback, ImageAvailableListener, tasks.CompleteListener, messages.MessageReply, views.ViewMatcher, asyncfutures.AsyncMapper, guard.CriticalSection, providers.ValueProvider, SurfaceProvider, tasks.SuccessListener {
    /**
     * Branch selector; in every method that switches on it, a value with no case of its own falls
     * to the default branch and its payload type.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on; if it does not match the kind, the cast throws
     * ClassCastException when the callback fires, not at construction.
     */
    public final Object payload;

    public MultiCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Default and 16 report failure the same way. On success, default forwards the task result,
     * while 16 calls success() with none.
     */
    @Override
    public void onComplete(tasks.PendingTask task) {
        switch (kind) {
            default:
                io.flutter.plugins.googlemaps.Result result = (io.flutter.plugins.googlemaps.Result) payload;
                if (task.isSuccessful()) {
                    result.success(task.getResult());
                    return;
                }
                result.error(task.getException());
                return;
            // Completes the bind request's completion with null whether the task succeeded or
            // failed.
            case 8:
                ((messaging.BindRequest) payload).completion.trySetResult(null);
                return;
            case 16:
                io.flutter.plugins.googlemaps.Result result2 = (io.flutter.plugins.googlemaps.Result) payload;
                if (task.isSuccessful()) {
                    result2.success();
                    return;
                }
                result2.error(task.getException());
                return;
            // Hands the stored intent to WakefulIntents.complete on any task outcome.
            case 7:
                messaging.WakefulIntents.complete((Intent) payload);
                return;
            // Cancels the scheduled future once the task finishes either way; false means a
            // running task is not interrupted.
            case 9:
                ((ScheduledFuture) payload).cancel(false);
                return;
        }
    }

    @Override
    public boolean matches(View view) {
        // Returns true on the first class in the payload array that the view is an instance of; an
        // empty array yields false.
        for (Class<?> cls : (Class[]) payload) {
            if (cls.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public listenable.ListenableResult apply(Object obj) {
        // Delegates to the payload mapper; a result that is not a ListenableResult throws
        // ClassCastException.
        return (listenable.ListenableResult) ((functions.Mapper) payload).invoke(obj);
    }

    @Override
    public Object execute() {
        switch (kind) {
            // Reads all dropped-event rows and folds them, with the fresh holder and map, into a
            // metrics report through MultiFunction kind 6, inside one transaction.
            case 23:
                eventstore.SqliteEventStore store = (eventstore.SqliteEventStore) payload;
                store.getClass();
                messaging.ValueHolder builder = new messaging.ValueHolder();
                builder.first = null;
                builder.second = new ArrayList();
                builder.third = null;
                builder.name = "";
                HashMap hashMap = new HashMap();
                SQLiteDatabase c = store.getDatabase();
                c.beginTransaction();
                try {
                    metrics.MetricsReport result = (metrics.MetricsReport) eventstore.SqliteEventStore.withCursor(c.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                            new MultiFunction(store, hashMap, builder, 6));
                    c.setTransactionSuccessful();
                    return result;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran, so an exception
                    // from withCursor rolls the transaction back and propagates.
                    c.endTransaction();
                }
            case 24:
                eventstore.SqliteEventStore store2 = (eventstore.SqliteEventStore) payload;
                // Events older than cleanupAgeMs before now expire; for example, a time of 100000
                // and an age of 40000 give a cutoff of 60000.
                long cutoff = store2.clock.getTime() - store2.config.cleanupAgeMs;
                SQLiteDatabase c2 = store2.getDatabase();
                c2.beginTransaction();
                try {
                    String[] strArr = {String.valueOf(cutoff)};
                    Cursor rawQuery = c2.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            strArr);
                    try {
                        // Each transport's expired count is recorded as a MESSAGE_TOO_OLD drop
                        // before the rows are deleted, so the report and the deletion use the same
                        // cutoff in one transaction.
                        while (rawQuery.moveToNext()) {
                            store2.recordDropped(rawQuery.getInt(0), metrics.DropReason.MESSAGE_TOO_OLD, rawQuery.getString(1));
                        }
                    } finally {
                        rawQuery.close();
                    }
                    // Same predicate and argument array as the count query; the number of deleted
                    // rows is the result.
                    int deleted = c2.delete("events", "timestamp_ms < ?", strArr);
                    c2.setTransactionSuccessful();
                    return deleted;
                } finally {
                    c2.endTransaction();
                }
            case 25:
                eventstore.SqliteEventStore store3 = ((uploader.MetricsUploader) payload).metricsStore;
                SQLiteDatabase c3 = store3.getDatabase();
                c3.beginTransaction();
                try {
                    // Clearing the dropped counters and stamping the upload time share one
                    // transaction, so both take effect or neither does.
                    SQLiteStatement compileStatement = c3.compileStatement("DELETE FROM log_event_dropped");
                    compileStatement.execute();
                    SQLiteStatement compileStatement2 = c3.compileStatement(
                            "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store3.clock.getTime());
                    compileStatement2.execute();
                    c3.setTransactionSuccessful();
                    return null;
                } finally {
                    c3.endTransaction();
                }
            default:
                // Loads delivery contexts through the store's transaction helper and schedules
                // each on the shared handler with 1 and false; an empty iterable schedules
                // nothing.
                messaging.ValueHolder holder = (messaging.ValueHolder) payload;
                Iterable<events.DeliveryContext> contexts = (Iterable<events.DeliveryContext>) ((eventstore.SqliteEventStore) holder.first)
                        .inTransaction(new callbacks.IndexedMapper(20));
                for (events.DeliveryContext deliveryContext : contexts) {
                    handlers.SharedHandler handler = (handlers.SharedHandler) holder.second;
                    handler.schedule(deliveryContext, 1, false);
                }
                return null;
        }
    }
    /**
     * Fixes kind to 28 and keeps only the surface producer as payload, which onSurfaceRequested
     * later casts.
     */
    public MultiCallback(cameraplugin.CameraPluginApi api, TextureRegistry.SurfaceProducer surfaceProducer) {
        this.kind = 28;
        this.payload = surfaceProducer;
    }

    /**
     * Passes the event straight to the payload callback.
     */
    @Override
    public void onCapture(CaptureEvent event) {
        ((camera.CaptureCallback) payload).onCapture(event);
    }

    /**
     * Passes the result straight to the payload callback's accept.
     */
    @Override
    public void onSuccess(Object obj) {
        ((cameraplugin.ResultCallback) payload).accept(obj);
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        TextureRegistry.SurfaceProducer surfaceProducer = (TextureRegistry.SurfaceProducer) payload;
        // The callback is attached before the size is set and the surface fetched. The surface is
        // released on the thread that invalidates the request, so no executor thread is left idle.
        surfaceProducer.setCallback(new SurfaceProducerCallback(request));
        // The producer is sized to the requested resolution before getSurface is called, so the
        // surface it returns has that size.
        Size resolution = request.resolution;
        surfaceProducer.setSize(resolution.getWidth(), resolution.getHeight());
        Surface surface = surfaceProducer.getSurface();
        // The direct executor runs MultiConsumer kind 4 with this surface on whichever thread
        // finishes the request.
        request.provideSurface(surface, ExecutorSource.direct(), new MultiConsumer(4, surface));
    }

    @Override
    public Object attachCompleter(futures.Completer completer) {
        switch (kind) {
            case 1:
                // Stops the monitor, releases every open camera under the repository lock, and
                // returns a debug label; the completer resolves only after deinit completes.
                camera.CameraCore core = (camera.CameraCore) payload;
                core.monitor.stop();
                cameraimpl.CameraRepository repository = core.cameraRepository;
                listenable.ListenableResult deinit;
                synchronized (repository.lock) {
                    // With no open cameras, a pending deinit future is reused, or else an already
                    // completed null future stands in.
                    if (repository.cameras.isEmpty()) {
                        deinit = repository.deinitFuture;
                        if (deinit == null) {
                            deinit = asyncfutures.ImmediateFutures.NULL_FUTURE;
                        }
                    } else {
                        futures.SafeFuture pending = repository.deinitFuture;
                        // A second shutdown while cameras remain reuses the same deinit future;
                        // its completer is captured by kind 6 below.
                        if (pending == null) {
                            pending = FutureAdapter.getFuture(new MultiCallback(6, repository));
                            repository.deinitFuture = pending;
                        }
                        // Cameras move to releasingCameras and are cleared from the map before
                        // their releases finish; each release's listener, CameraRunnable kind 13,
                        // runs on the direct executor.
                        repository.releasingCameras.addAll(repository.cameras.values());
                        for (cameraimpl.CameraHandle handle : repository.cameras.values()) {
                            handle.release().addListener(new camera.CameraRunnable(13, repository, handle), ExecutorSource.direct());
                        }
                        repository.cameras.clear();
                        deinit = pending;
                    }
                }
                // CameraRunnable kind 1 receives the completer and runs on the core executor once
                // deinit finishes.
                deinit.addListener(new camera.CameraRunnable(1, core, completer), core.executor);
                return "CameraX shutdownInternal";
            case 6:
                cameraimpl.CameraRepository repository2 = (cameraimpl.CameraRepository) payload;
                synchronized (repository2.lock) {
                    // Stored under the same lock that guards deinitFuture and the camera map.
                    repository2.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            case 13:
                surfaces.SettableValue settable = (surfaces.SettableValue) payload;
                settable.completer = completer;
                // The label embeds the hash code so separate settable futures show apart in debug
                // output.
                return "SettableFuture hashCode: " + settable.hashCode();
            case 14:
                ((surfaces.SurfaceOutput) payload).closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
            default:
                AvailabilityObserver observer = (AvailabilityObserver) payload;
                // The fetch is posted to the observer's executor, where DispatchRunnable kind 5
                // receives the completer.
                observer.executor.execute(new runners.DispatchRunnable(5, observer, completer));
                return "FetchData for CameraAvailability";
        }
    }

    @Override
    public Object provide(ProviderScope scope) {
        // Returns the payload itself, whatever the scope or kind.
        return payload;
    }

    @Override
    public void onImageAvailable(cameraimpl.ImageQueue imageQueue) {
        switch (kind) {
            case 3:
                ImageProcessor processor = (ImageProcessor) payload;
                synchronized (processor.lock) {
                    // pendingCount is raised under the processor lock before handleImage runs, so
                    // the count already includes this image.
                    processor.pendingCount++;
                }
                processor.handleImage(imageQueue);
                return;
            case 5:
                ((transport.HttpRequest) payload).getClass();
                try {
                    // Any image acquired here is logged and closed at once; checkMainThread is
                    // called before logging, and an IllegalStateException from the queue is
                    // swallowed.
                    ImageFrame frame = imageQueue.acquireLatestImage();
                    if (frame != null) {
                        Threads.checkMainThread();
                        CameraLog.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + frame);
                        frame.close();
                        return;
                    }
                    return;
                } catch (IllegalStateException unused) {
                    return;
                }
            default:
                zsl.ZslControl control = (zsl.ZslControl) payload;
                control.getClass();
                try {
                    // The newest image goes into the buffer; null means none is available and is
                    // ignored, while an IllegalStateException is logged instead of thrown.
                    ImageFrame latest = imageQueue.acquireLatestImage();
                    if (latest != null) {
                        control.imageBuffer.enqueue(latest);
                        return;
                    }
                    return;
                } catch (IllegalStateException e) {
                    CameraLog.error("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                    return;
                }
        }
    }

    /**
     * Posts the request body as gzipped JSON and maps the outcome to a response of status,
     * redirect URL and wait time: 301, 302 and 307 carry the Location URL, other non-200 codes
     * return bare, and 200 parses nextRequestWaitMs from the body. IOException from the status or
     * response read propagates to the caller.
     */
    public com.google.android.gms.internal.auth.HttpResponse postRequest(transport.HttpRequest request) throws IOException {
        backend.TransportBackend transportBackend = (backend.TransportBackend) payload;
        URL url = request.url;
        // The tag is checked at INFO before each formatted log, so formatting is skipped when that
        // level is off.
        String tag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connect timeout is 30 seconds; the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(transportBackend.readTimeoutMs);
        connection.setDoOutput(true);
        // Redirects are not followed, so the status checks below see 301, 302 and 307 themselves.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        // The key header is sent only when a key is set.
        String apiKey = request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Only failures while opening or writing the gzipped body map to 500/400 results.
        try (OutputStream outputStream = connection.getOutputStream();
                OutputStream stream = new GZIPOutputStream(outputStream)) {
            json.JsonEncoderConfig config = transportBackend.encoder.config;
            cct.LogRequest body = request.body;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            // The encoder writes into a buffered writer over the gzip stream; the flush pushes its
            // buffer into gzip before try-with-resources closes the streams, which finishes the
            // compressed body.
            json.JsonEncoderContext encoderContext = new json.JsonEncoderContext(writer, config.objectEncoders,
                    config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
            encoderContext.add(body);
            encoderContext.close();
            encoderContext.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new com.google.android.gms.internal.auth.HttpResponse(500, null, 0L);
        } catch (encoding.EncodingException | IOException e) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new com.google.android.gms.internal.auth.HttpResponse(400, null, 0L);
        }
        // getResponseCode completes the request and reads the status line.
        int responseCode = connection.getResponseCode();
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Status Code: %d", responseCode));
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new com.google.android.gms.internal.auth.HttpResponse(responseCode, new URL(connection.getHeaderField("Location")), 0L);
        }
        if (responseCode != 200) {
            return new com.google.android.gms.internal.auth.HttpResponse(responseCode, null, 0L);
        }
        // The body is unzipped only when the response declares gzip encoding; otherwise it is read
        // as is.
        try (InputStream inputStream = connection.getInputStream();
                InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                        ? new GZIPInputStream(inputStream)
                        : inputStream) {
            // Only nextRequestWaitMs is kept from the parsed response.
            long waitMs = cct.LogResponse.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMs;
            return new com.google.android.gms.internal.auth.HttpResponse(responseCode, null, waitMs);
        }
    }

    public void sendSnapshot(Bitmap bitmap) {
        io.flutter.plugins.googlemaps.Result result = (io.flutter.plugins.googlemaps.Result) payload;
        // A null bitmap reports a Snapshot failure error instead of a result.
        if (bitmap == null) {
            io.flutter.plugins.googlemaps.FlutterError error = new io.flutter.plugins.googlemaps.FlutterError("Snapshot failure", "Unable to take snapshot", null);
            result.error(error);
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(compressFormat, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // The bitmap is recycled after encoding, so the caller must not use it after this call.
        bitmap.recycle();
        result.success(byteArray);
    }

    @Override
    public void reply(Object obj) {
        // The payload is another MultiCallback, whose own payload is the key responder.
        MultiCallback responder = (MultiCallback) payload;
        boolean handled = false;
        // A null reply, or JSON without a boolean handled field, leaves handled false; the parse
        // error is logged and the responder is still told the event went unhandled.
        if (obj != null) {
            try {
                JSONObject jSONObject = (JSONObject) obj;
                handled = jSONObject.getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        keyevents.KeyResponder keyResponder = (keyevents.KeyResponder) responder.payload;
        keyResponder.onKeyEventHandled(handled);
    }
}
