/*
 * Registers the application's RxJava schedulers while the class initializes. The static block
 * gives RxJavaPlugins one Callable per scheduler type, and each Callable returns the instance
 * stored in a nested holder class. A nested class is initialized only on first access, so each
 * scheduler is built when its Callable is first called. Only the computation scheduler that
 * RxJavaPlugins returns is kept.
 */
package app.bootstrap;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class SchedulerBootstrap {

    /**
     * Assigned once in the static block from RxJavaPlugins.initComputationScheduler, which may
     * return a hook's replacement rather than ComputationHolder.scheduler.
     */
    public static final Scheduler scheduler;

    static {
        // Each callable is passed to its RxJavaPlugins.init*Scheduler, and only the computation result is kept.
        RxJavaPlugins.initSingleScheduler(new SingleSchedulerCallable());
        RxJavaPlugins.initIoScheduler(new IoSchedulerCallable());
        RxJavaPlugins.initNewThreadScheduler(new NewThreadSchedulerCallable());

        scheduler = RxJavaPlugins.initComputationScheduler(new ComputationSchedulerCallable());
    }

    public static final class SingleSchedulerCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return SingleHolder.scheduler;
        }
    }

    public static final class IoSchedulerCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return IoHolder.scheduler;
        }
    }

    public static final class NewThreadSchedulerCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            // The holder named TrampolineHolder holds a NewThreadScheduler, so this Callable
            // yields new-thread scheduling.
            return TrampolineHolder.scheduler;
        }
    }

    public static final class ComputationSchedulerCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ComputationHolder.scheduler;
        }
    }

    /**
     * Each holder's field is created when the holder is first touched, which happens inside the
     * matching Callable's call().
     */
    public static final class ComputationHolder {
        public static final Scheduler scheduler = new ComputationScheduler();
    }

    public static final class TrampolineHolder {
        public static final Scheduler scheduler = new NewThreadScheduler();
    }

    public static final class IoHolder {
        public static final Scheduler scheduler = new IoScheduler();
    }

    public static final class SingleHolder {
        public static final Scheduler scheduler = new SingleScheduler();
    }
}
