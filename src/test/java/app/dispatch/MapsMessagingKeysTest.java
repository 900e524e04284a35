/*
 * Tests MultiCallback, which picks its behaviour from an integer case number and a payload:
 * relaying a finished task to a map reply (cases 0 and 16), completing a bind request (8),
 * releasing a wake lock (7), cancelling a timeout (9), sending snapshots, answering key events,
 * matching views and providing values. The test class is both the reply target and the finished
 * task. Each Result method appends to replies, and taskResult and taskError decide what the task
 * reports, so tests set those fields before calling onComplete and then compare replies in order.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.PowerManager;
import android.widget.TextView;

import futures.SafeFuture;
import io.flutter.plugins.googlemaps.FlutterError;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import messaging.WakefulIntents;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapsMessagingKeysTest implements io.flutter.plugins.googlemaps.Result, tasks.PendingTask {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> replies = new ArrayList<>();
    private Object taskResult;
    private Exception taskError;

    @Override
    public void success(Object result) {
        replies.add(result);
    }

    @Override
    public void error(FlutterError error) {
        replies.add(error);
    }

    @Override
    public void error(Throwable error) {
        // Stores only the message with a prefix, so replies can be compared as plain strings.
        replies.add("error:" + error.getMessage());
    }

    @Override
    public void success() {
        replies.add("success");
    }

    @Override
    public boolean isSuccessful() {
        // Success depends only on taskError being null, whatever taskResult holds.
        return taskError == null;
    }

    @Override
    public Object getResult() {
        return taskResult;
    }

    @Override
    public Exception getException() {
        return taskError;
    }

    @Test
    public void taskOutcomeReachesTheMapReply() {
        taskResult = "done";
        // With no error, case 0 passes the task result "done" to success(Object), while case 16
        // calls the no-argument success and records "success".
        new MultiCallback(0, this).onComplete(this);
        new MultiCallback(16, this).onComplete(this);
        // Once an error is set, both cases go through error(Throwable) and record "error:failed".
        taskError = new Exception("failed");
        new MultiCallback(0, this).onComplete(this);
        new MultiCallback(16, this).onComplete(this);
        assertEquals(List.of("done", "success", "error:failed", "error:failed"), replies);
    }

    @Test
    public void bindRequestCompletesWakeLockIsReleasedAndTimeoutIsCancelled() {
        SafeFuture bound = new SafeFuture();
        // These cases get null in place of a task and act only on their payload.
        new MultiCallback(8, new messaging.BindRequest(new futures.Completer(bound))).onComplete(null);
        assertTrue(bound.isDone());
        PowerManager.WakeLock lock = context.getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
        lock.acquire();
        android.content.Intent intent = new android.content.Intent("work");
        // Registering the lock under the intent is what lets case 7 find it; the assertion checks
        // that the lock was released and its entry removed.
        WakefulIntents.HELD.put(intent, lock);
        new MultiCallback(7, intent).onComplete(null);
        assertFalse(lock.isHeld() || WakefulIntents.HELD.containsKey(intent));
        ScheduledExecutorService scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
        // The hour-long delay keeps the future pending, so only case 9 can have cancelled it.
        ScheduledFuture<?> timeout = scheduler.schedule(() -> { }, 1, java.util.concurrent.TimeUnit.HOURS);
        new MultiCallback(9, timeout).onComplete(null);
        scheduler.shutdownNow();
        assertTrue(timeout.isCancelled());
    }

    @Test
    public void snapshotComesBackAsPngBytesOrAnError() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888);
        // A bitmap is sent as PNG bytes through success; null is sent as a FlutterError.
        new MultiCallback(0, this).sendSnapshot(bitmap);
        new MultiCallback(0, this).sendSnapshot(null);
        // The first four bytes are the start of the PNG signature.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf((byte[]) replies.get(0), 4));
        // The bitmap is recycled after encoding, so callers must not use it again.
        assertTrue(bitmap.isRecycled());
        assertEquals("Snapshot failure", ((FlutterError) replies.get(1)).code);
    }

    @Test
    public void keyReplyTellsTheResponderWhetherTheEventWasHandled() throws Exception {
        List<Boolean> handled = new ArrayList<>();
        // The outer case 0 wraps an inner case 0 over a KeyResponder, and handled::add records
        // each boolean the responder gets.
        MultiCallback channel = new MultiCallback(0, new MultiCallback(0, (keyevents.KeyResponder) handled::add));
        channel.reply(new org.json.JSONObject("{\"handled\":true}"));
        // A reply without the handled key counts as not handled, and so does a null reply.
        channel.reply(new org.json.JSONObject());
        channel.reply(null);
        assertEquals(List.of(true, false, false), handled);
    }

    @Test
    public void viewMatchesAListedClassOrASubclass() {
        MultiCallback matcher = new MultiCallback(0, new Class[] {TextView.class});
        // Button passes because it extends TextView, and a plain View fails; an empty class array
        // matches nothing.
        assertTrue(matcher.matches(new android.widget.Button(context)));
        assertFalse(matcher.matches(new android.view.View(context)));
        assertFalse(new MultiCallback(0, new Class[0]).matches(new TextView(context)));
    }

    @Test
    public void providerReturnsItsPayload() {
        Object value = new Object();
        // The argument is null here, and the payload itself comes back.
        assertSame(value, new MultiCallback(0, value).provide(null));
    }
}
