/*
 * Countdown for InfoCollectionFragment. It ticks every 1000 ms and logs the whole seconds left.
 * When it finishes, it posts a timeout event and closes the fragment.
 */
package app.home;

import app.keepalive.AppLogger;
import org.greenrobot.eventbus.EventBus;

import android.os.CountDownTimer;

import com.brarovik.opc.event.InfoCollectionResultEvent;

public final class InfoTimeoutTimer extends CountDownTimer {
    public final InfoCollectionFragment fragment;

    public InfoTimeoutTimer(InfoCollectionFragment infoCollectionFragment, long millisInFuture) {
        super(millisInFuture, 1000);
        this.fragment = infoCollectionFragment;
    }

    @Override
    public final void onFinish() {
        AppLogger.infoLogTagged("Input timeout, closing fragment", "InfoCollectionFragment");
        EventBus.getDefault().post(InfoCollectionResultEvent.Companion.timeout());
        int i = InfoCollectionFragment.defaultIndex;
        this.fragment.backToBefore();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4500 ms left is logged as 4s.
        AppLogger.debugLogTagged("InfoCollectionFragment", "Timeout remaining: " + (millisUntilFinished / 1000) + "s");
    }
}
