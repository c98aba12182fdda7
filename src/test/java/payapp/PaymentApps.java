package payapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.ActivityManager;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: runs a payment off the main thread (the providers wait for an answer) while the main
 * looper runs, and hands each activity the app starts for another payment app to that app's stand-in.
 */
public final class PaymentApps {
    private PaymentApps() {
    }

    /** Binds the app's payment-app action in package pkg to the stand-in, as the system binds that installed app. */
    public static void bind(AidlPaymentAppService payApp, String pkg) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AidlPaymentAppService.ACTION).setPackage(pkg), new ComponentName(pkg, AidlPaymentAppService.class.getName()), payApp.binder);
    }

    /** The activity PayIntentHelper launched the payment app from: the app's top activity (a result goes back to it). */
    public static Activity launcher() {
        return ActivityManager.getInstance().getTopActivity();
    }

    /** Starts MainActivity as the launcher does (the app's activity stack makes it the top activity). */
    public static ActivityController<MainActivity> startMainActivity() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static String pay(Callable<String> payment, Predicate<Intent> forTheApp, Consumer<Intent> answer) throws Exception {
        FutureTask<String> task = new FutureTask<>(payment);
        new Thread(task).start();
        long deadline = System.currentTimeMillis() + 30_000;
        while (!task.isDone()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no answer within 30 s");
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && forTheApp.test(started)) {
                answer.accept(started);
            }
            Thread.sleep(10);
        }
        return task.get();
    }

    /**
     * A payment whose app is started for a result: the intent with an action under actionPrefix
     * goes to the stand-in's answer, which returns to the activity that launched it.
     */
    public static String payForResult(Callable<String> payment, String actionPrefix, Answer answer) throws Exception {
        return pay(payment, intent -> String.valueOf(intent.getAction()).startsWith(actionPrefix), intent -> {
            try {
                shadowOf(launcher()).receiveResult(intent, Activity.RESULT_OK, answer.answer(intent));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A stand-in app's answer to the intent it was started with. */
    public interface Answer {
        Intent answer(Intent request) throws Exception;
    }
}
