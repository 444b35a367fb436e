/*
 * Tests AsyncTask's threading contract. doInBackground runs on mWorkThread, and onPostExecute is
 * posted to the main looper, so it runs only when the test idles that looper. log records where
 * each post ran, worker captures the background thread, and release can hold the work open until
 * another thread lets it go. The cases cover failing work, a second execute before the first post
 * has run, and cancel.
 */
package com.galtator.freebarcodegenerator.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskTest {
    private final List<String> log = new ArrayList<>();
    /**
     * Holds a blocking task inside doInBackground until counted down, so cancel() finds the work
     * still running.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Volatile because the worker thread writes it and the test thread reads it.
     */
    private volatile Thread worker;

    private AsyncTask task(final boolean block, final boolean fail) {
        return new AsyncTask() {
            @Override
            public void doInBackground() {
                worker = Thread.currentThread();
                try {
                    if (block) release.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                if (fail) throw new IllegalStateException();
            }

            @Override
            public void onPostExecute() {
                // Records whether the post ran on the main looper's thread, so each test can check
                // both placement and count.
                log.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? "post on main" : "post off main");
            }
        };
    }

    @Test
    public void runsInBackgroundThenPostsOnMain() throws Exception {
        AsyncTask task = task(false, false);
        task.execute();
        // The wait is bounded, so a hung worker cannot stall the run. After it returns, the work
        // is done but the post is still queued.
        task.mWorkThread.join(5000);
        assertNotSame(Looper.getMainLooper().getThread(), worker);
        // Robolectric's main looper runs posted work only when idled, so nothing has been posted
        // yet.
        assertEquals("[]", log.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[post on main]", log.toString());
        // Once the post has run, the task no longer refers to its work thread.
        assertNull(task.mWorkThread);
    }

    @Test
    public void failingWorkStillPosts() throws Exception {
        AsyncTask task = task(false, true);
        task.execute();
        task.mWorkThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        // The exception thrown in doInBackground does not stop onPostExecute from being posted and
        // run.
        assertEquals("[post on main]", log.toString());
    }

    @Test
    public void executingAgainBeforeThePostRanDropsTheOldPost() throws Exception {
        AsyncTask task = task(false, false);
        task.execute();
        task.mWorkThread.join(5000);
        // Starts again after the first work has finished but before its post has run. The single
        // log entry after idling shows the first post was dropped.
        task.execute();
        task.mWorkThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[post on main]", log.toString());
        assertNull(task.mWorkThread);
    }

    @Test
    public void cancelWaitsForWorkAndSkipsPost() throws Exception {
        final AsyncTask task = task(true, false);
        task.execute();
        // Waits until cancel() has set STATUS_STOPPING before releasing the blocked work. This
        // proves cancel() waits for work that is still running; without the release, cancel()
        // would block for good.
        new Thread(() -> {
            while (task.mStatus != AsyncTask.STATUS_STOPPING) Thread.yield();
            release.countDown();
        }).start();
        // Taken before cancel(), which clears mWorkThread, so the test can still join the old
        // thread afterwards.
        Thread t = task.mWorkThread;
        task.cancel();
        assertEquals(AsyncTask.STATUS_IDLE, task.mStatus);
        assertNull(task.mWorkThread);
        t.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled task posts nothing, even after its work finishes and the looper is idled.
        assertEquals("[]", log.toString());
    }
}
