/*
 * Dispatches clicks on the test screen by mode. Modes 0 and 1 show the fragments named by the
 * activity's settingFragmentTag and selfCheckFragmentTag. Any other mode starts a new Thread
 * running DispatchRunnable with 19 and the activity.
 */
package app.ui.handlers;

import android.view.View;

import app.core.DispatchRunnable;
import com.brarovik.opc.ui.TestActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TestClickListener implements View.OnClickListener {

    public final TestActivity activity;
    // Selects which button this listener handles
    public final int mode;

    public TestClickListener(TestActivity testActivity, int i) {
        this.mode = i;
        this.activity = testActivity;
    }

    @Override
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        switch (this.mode) {
            case 0:
                int settingDefaultCode = TestActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(testActivity, "this$0");
                testActivity.showFragment(testActivity.settingFragmentTag);
                return;
            case 1:
                int selfCheckDefaultCode = TestActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(testActivity, "this$0");
                testActivity.showFragment(testActivity.selfCheckFragmentTag);
                return;
            default:
                int dispatchDefaultCode = TestActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(testActivity, "this$0");
                // No debounce or guard applies, so each click starts its own thread, and several
                // can run at once.
                new Thread(new DispatchRunnable(19, testActivity)).start();
                return;
        }
    }
}
