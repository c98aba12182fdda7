/*
 * Executor with two modes: the no-argument constructor posts each runnable to an object built on
 * the main Looper, and the other wraps each runnable in A2.b_2 and submits it to the given
 * ExecutorService.
 */
package app.tasks;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements Executor {
    /**
     * 0 from the no-argument constructor, 1 from the ExecutorService one; any value but 0 takes
     * the submitting path.
     */
    public final int mode;
    public final Object target;

    public MainThreadExecutor() {
        this.mode = 0;
        this.target = new D2.e_2(Looper.getMainLooper());
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ((D2.e_2) this.target).post(runnable);
                return;
            default:
                ((Executor) this.target).execute(new A2.b_2(2, runnable));
                return;
        }
    }

    public MainThreadExecutor(ExecutorService executorService) {
        this.mode = 1;
        this.target = executorService;
    }
}
