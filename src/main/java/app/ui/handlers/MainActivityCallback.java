/*
 * Wraps a caller's callback in one of two loading behaviours chosen by index. Index 0 dismisses
 * the activity's loading view and then invokes the callback directly. Any other index passes the
 * callback to showLoadingWithCallback. Both paths return Unit.
 */
package app.ui.handlers;

import com.brarovik.opc.ui.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityCallback implements Function0 {
    public final int index;
    public final MainActivity activity;
    public final Function0 callback;

    public MainActivityCallback(MainActivity mainActivity, Function0 function0, int i) {
        this.index = i;
        this.activity = mainActivity;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.callback;
        MainActivity mainActivity = this.activity;
        switch (this.index) {
            case 0: {
                boolean firstResume = MainActivity.firstResume;
                // Dismissal comes first, so the callback runs with the loading view already
                // closed.
                mainActivity.dismissLoading();
                function0.invoke();
                break;
            }
            default: {
                boolean firstResume = MainActivity.firstResume;
                mainActivity.showLoadingWithCallback(function0);
                return unit;
            }
        }
        return unit;
    }
}
