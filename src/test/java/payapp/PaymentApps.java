package payapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: runs a payment off the main thread (the providers wait for an answer) while the main
 * looper runs, and hands each activity the app starts for another payment app to that app's stand-in.
 */
public final class PaymentApps {
    private PaymentApps() {
    }

    public static String pay(Callable<String> payment, Predicate<Intent> forTheApp, Consumer<Intent> answer) throws Exception {
        FutureTask<String> task = new FutureTask<>(payment);
        new Thread(task).start();
        long deadline = System.currentTimeMillis() + 30_000;
        while (!task.isDone()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no answer within 30 s");
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && forTheApp.test(started)) answer.accept(started);
            Thread.sleep(10);
        }
        return task.get();
    }
}
