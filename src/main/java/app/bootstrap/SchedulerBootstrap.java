package app.bootstrap;

import app.scheduler.DirectScheduler;

import java.util.concurrent.Callable;

/**
 * Each holder class is initialized on first access, so a scheduler is built only when its
 * callable's call() runs.
 */
public final class SchedulerBootstrap {

    public static final c.a.f_2 scheduler;

    static {
        // Each callable is passed to c.a.l.a_2.c, and only the computation result is kept.
        c.a.l.a_2.c(new SingleSchedulerCallable());
        c.a.l.a_2.c(new IoSchedulerCallable());
        c.a.l.a_2.c(new NewThreadSchedulerCallable());

        final DirectScheduler instance = DirectScheduler.INSTANCE;
        final DirectScheduler instance1 = DirectScheduler.INSTANCE;

        scheduler = c.a.l.a_2.c(new ComputationSchedulerCallable());
    }

    public static final class SingleSchedulerCallable implements Callable<c.a.f_2> {
        @Override
        public c.a.f_2 call() {
            return SingleHolder.scheduler;
        }
    }

    public static final class IoSchedulerCallable implements Callable<c.a.f_2> {
        @Override
        public c.a.f_2 call() {
            return IoHolder.scheduler;
        }
    }

    public static final class NewThreadSchedulerCallable implements Callable<c.a.f_2> {
        @Override
        public c.a.f_2 call() {
            return TrampolineHolder.scheduler;
        }
    }

    public static final class ComputationSchedulerCallable implements Callable<c.a.f_2> {
        @Override
        public c.a.f_2 call() {
            return ComputationHolder.scheduler;
        }
    }

    public static final class ComputationHolder {
        public static final c.a.f_2 scheduler = new c.a.k.g.c_2();
    }

    public static final class TrampolineHolder {
        public static final c.a.f_2 scheduler = new c.a.k.g.b_2();
    }

    public static final class IoHolder {
        public static final c.a.f_2 scheduler = new c.a.k.g.a_2();
    }

    public static final class SingleHolder {
        public static final c.a.f_2 scheduler = new c.a.k.g.i();
    }
}
