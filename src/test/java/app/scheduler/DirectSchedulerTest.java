/*
 * Checks a worker from DirectScheduler.INSTANCE, which must run work on the test thread before
 * schedule returns, since each assert follows right after. Work scheduled from inside a running
 * task waits until that task ends, then runs by due time and then by order of scheduling. Dispose
 * drops what is queued, and a task's own Disposable cancels only that task. JUnit builds a new
 * instance for each test, so log and worker start fresh every time.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class DirectSchedulerTest {
    private final List<String> log = new ArrayList<>();
    private final Scheduler.Worker worker = DirectScheduler.INSTANCE.createWorker();

    @Test
    public void workerQueuesNestedWorkByTimeThenEnqueueOrder() {
        // A throw-away run loads the worker's classes first, and late's second of delay outlasts any busy machine.
        worker.schedule(() -> { });
        Runnable late = () -> log.add("late"), b = () -> log.add("b"), c = () -> log.add("c");
        // Expected order: a runs first because the outer task finishes before its queue, b and c
        // follow in the order scheduled, and late, due a second later, comes last.
        worker.schedule(() -> {
            worker.schedule(late, 1, TimeUnit.SECONDS);
            worker.schedule(b);
            worker.schedule(c);
            log.add("a");
        });
        assertEquals(Arrays.asList("a", "b", "c", "late"), log);
    }

    @Test
    public void scheduleDirectRunsAtOnceOrSleepsThenRuns() {
        DirectScheduler.INSTANCE.scheduleDirect(() -> log.add("now"));
        long start = System.nanoTime();
        DirectScheduler.INSTANCE.scheduleDirect(() -> log.add("run"), 30, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("now", "run"), log);
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(30));
    }

    @Test
    public void disposeDropsQueuedWork() {
        // Disposing from inside the running task must drop the queued entry and also refuse the
        // schedule made after it.
        worker.schedule(() -> {
            worker.schedule(() -> log.add("dropped"));
            worker.dispose();
        });
        worker.schedule(() -> log.add("after dispose"));
        assertTrue(worker.isDisposed());
        assertEquals(Collections.emptyList(), log);
    }

    @Test
    public void queuedTaskDisposableCancelsIt() {
        // Cancelling a queued task through its own Disposable removes only that task; kept still
        // runs.
        worker.schedule(() -> {
            Disposable cancelled = worker.schedule(() -> log.add("cancelled"));
            worker.schedule(() -> log.add("kept"));
            cancelled.dispose();
        });
        assertEquals(Arrays.asList("kept"), log);
    }
}
