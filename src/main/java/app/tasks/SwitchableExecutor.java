/*
 * Executor whose mode picks how a runnable runs: 0 and any unlisted value run it at once on the
 * calling thread, 1 starts a new thread, 2 posts it through n1.n_2.f().
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class SwitchableExecutor implements Executor {
    public final int mode;
    public SwitchableExecutor(int i) {
        this.mode = i;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                return;
            case 1:
                // Every call makes its own unpooled thread, so a burst of runnables makes as many
                // threads.
                new Thread(runnable).start();
                return;
            case 2:
                n1.n_2.f().post(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
