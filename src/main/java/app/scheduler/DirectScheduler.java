/*
 * Provides an RxJava Scheduler whose direct calls run on the caller's thread and whose workers
 * drain a priority queue on one thread at a time. enqueue wraps each task in a TimedRunnable
 * ordered by due time and then by a per-worker sequence number. The first caller to raise wip
 * drains the queue, while callers arriving during a drain only add their task and get a
 * DisposeTask-backed Disposable. Delayed tasks are wrapped in SleepingRunnable, so the draining
 * thread sleeps until each one is due.
 */
package app.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on the calling thread: scheduleDirect blocks until the task finishes, and workers from createWorker()
 * queue nested work instead of running it recursively.
 */
public final class DirectScheduler
extends Scheduler {
    public static final DirectScheduler INSTANCE = new DirectScheduler();

    @Override
    public Scheduler.Worker createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable task) {
        // The task has finished by the time this returns, so there is nothing left to cancel.
        task.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable task, long delay, TimeUnit timeUnit) {
        try {
            // Blocks the calling thread for the full delay before running the task.
            timeUnit.sleep(delay);
            task.run();
        }
        catch (InterruptedException interruptedException) {
            // Restores the interrupt flag for the caller; the task is skipped and the exception is
            // handed to RxJavaPlugins.onError.
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(interruptedException);
        }
        return EmptyDisposable.INSTANCE;
    }

    public static final class SleepingRunnable
    implements Runnable {
        public final Runnable task;
        public final TrampolineWorker worker;
        public final long execTime;

        public SleepingRunnable(Runnable runnable, TrampolineWorker trampolineWorker, long execTime) {
            this.task = runnable;
            this.worker = trampolineWorker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (this.worker.disposed) {
                return;
            }
            // Sleeps only for the remaining time: execTime 1500 and now 1000 give a 500 ms sleep,
            // and a due time already passed runs at once.
            long now = this.worker.now(TimeUnit.MILLISECONDS);
            long delay = this.execTime;
            if (delay > now && (delay -= now) > 0L) {
                try {
                    Thread.sleep(delay);
                }
                catch (InterruptedException interruptedException) {
                    Thread.currentThread().interrupt();
                    RxJavaPlugins.onError(interruptedException);
                    return;
                }
            }
            // Rechecked after the sleep so that disposal during the wait drops the task.
            if (!this.worker.disposed) {
                this.task.run();
            }
        }
    }

    public static final class TimedRunnable
    implements Comparable {
        public final Runnable task;
        public final long execTime;
        public final int count;
        public volatile boolean disposed;

        /**
         * execTime is unboxed from Long, so a null value throws NullPointerException.
         */
        public TimedRunnable(Runnable runnable, Long execTime, int count) {
            this.task = runnable;
            this.execTime = execTime;
            this.count = count;
        }

        @Override
        public int compareTo(Object object) {
            int otherCount;
            TimedRunnable timedRunnable = (TimedRunnable)object;
            long time = this.execTime;
            long otherTime = timedRunnable.execTime;
            // Earlier due time sorts first, and ties fall back to count, so two tasks due at 1000
            // with counts 3 and 4 run in insertion order.
            int result = time < otherTime ? -1 : (time > otherTime ? 1 : 0);
            if (result == 0) {
                result = this.count;
                otherCount = timedRunnable.count;
                result = result < otherCount ? -1 : (result > otherCount ? 1 : 0);
            }
            return result;
        }
    }

    public static final class TrampolineWorker
    extends Scheduler.Worker
    implements Disposable {
        public volatile boolean disposed;
        public final PriorityBlockingQueue<TimedRunnable> queue;
        public final AtomicInteger wip;
        public final AtomicInteger counter;

        public TrampolineWorker() {
            this.queue = new PriorityBlockingQueue<>();
            this.wip = new AtomicInteger();
            this.counter = new AtomicInteger();
        }

        public Disposable enqueue(Runnable runnable, long execTime) {
            EmptyDisposable empty = EmptyDisposable.INSTANCE;
            if (this.disposed) {
                return empty;
            }
            // counter gives each task on this worker a rising sequence number for the compareTo
            // tie-break.
            TimedRunnable timedRunnable = new TimedRunnable(runnable, execTime, this.counter.incrementAndGet());
            this.queue.add(timedRunnable);
            // Only the call that moves wip from 0 drains the queue. A nested schedule from a
            // running task sees wip above 0, adds to the queue and returns, so its work runs after
            // the current task instead of recursively.
            if (this.wip.getAndIncrement() == 0) {
                int missed = 1;
                while (!this.disposed) {
                    TimedRunnable polled = this.queue.poll();
                    if (polled == null) {
                        // missed counts the adds this loop has already accounted for. The loop exits
                        // only when no add arrived since; otherwise it polls again.
                        missed = this.wip.addAndGet(-missed);
                        if (missed == 0) {
                            return empty;
                        }
                        continue;
                    }
                    // Skips tasks cancelled by their DisposeTask.
                    if (polled.disposed) continue;
                    polled.task.run();
                }
                // Reached only after dispose(); any still-queued tasks are dropped.
                this.queue.clear();
                return empty;
            }
            // Returned when another call is draining: the task may still run later, so disposing
            // it marks the task and removes it from the queue.
            return Disposables.fromRunnable(new DisposeTask(timedRunnable));
        }

        @Override
        public Disposable schedule(Runnable runnable) {
            return this.enqueue(runnable, this.now(TimeUnit.MILLISECONDS));
        }

        @Override
        public void dispose() {
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
            long execTime = this.now(TimeUnit.MILLISECONDS);
            // The wrapped task is queued at its due time, so the queue orders delayed work by when
            // it should run.
            return this.enqueue(new SleepingRunnable(runnable, this, execTime += timeUnit.toMillis(delay)), execTime);
        }

        public final class DisposeTask
        implements Runnable {
            public final TimedRunnable timedTask;

            public DisposeTask(TimedRunnable timedRunnable) {
                this.timedTask = timedRunnable;
            }

            @Override
            public void run() {
                // The flag covers a task the drain loop has already polled, and remove, which
                // matches this same instance because equals is not overridden, covers one still
                // queued.
                this.timedTask.disposed = true;
                TrampolineWorker.this.queue.remove(this.timedTask);
            }
        }
    }
}
