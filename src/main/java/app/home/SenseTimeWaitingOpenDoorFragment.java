/*
 * Shows the waiting-for-door-open screen and reacts to two EventBus events: a QR code event that
 * swaps in a receipt or order-detail fragment, and a door-open result event. A main-thread Handler
 * runs timeoutRunnable 30 seconds after the content view is created unless an open result arrives
 * first; on success the same runnable is scheduled again for two minutes. The fragment registers
 * with EventBus in onCreateContentView and unregisters in onDestroyView, which also cancels the
 * pending timeout.
 */
package app.home;

import com.brarovik.opc.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.brarovik.opc.event.SenseTimeOpenResultEvent;
import com.brarovik.opc.event.ShangTangQrCodeEvent;
import com.brarovik.util.MMKVHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import java.util.Objects;

import app.ui.GroupedInfoBinding;

public final class SenseTimeWaitingOpenDoorFragment extends BaseFragment {
    public static final int STATE_UNSET = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The runnable built with 1 is the one scheduled and cancelled through handler; a separate one
     * built with 0 is posted on the failure path.
     */
    private final Runnable timeoutRunnable = new DoorWaitTimeoutRunnable(this, 1);

    public SenseTimeWaitingOpenDoorFragment() {
        super(GroupedInfoBinding.class);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.group_info;
    }

    @Override
    public final boolean shouldShowHeader() {
        return false;
    }

    public final void onWaitingFinished() {
    }

    @Override
    public final void initViews() {
        Log.i(TAG, "show waiting open door ");
        getTopBar().setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveShangTangQrCodeEvent(@NotNull ShangTangQrCodeEvent event) {
        var jsData = event.getData();
        var url = jsData.optString("url");
        var display = jsData.optInt("display");
        // Events with an empty url or a display value of zero or less are ignored, and the waiting
        // screen stays up.
        if ((url.length() == 0) || (display <= 0)) {
            return;
        }

        var orderCode = jsData.optString("orderCode");
        var email = jsData.optString("email");

        var isStandalone = MMKVHelper.getInstance().getInt("OperatingMode", 0) == 3;
        var isSenseTimePro = isStandalone && Objects.equals(MMKVHelper.getInstance().getString("key_sense_time_mode", "SLAVE_MODE"), "STANDALONE_PRO_MODE");
        // StOrderDetailWaitingFragment is chosen only when OperatingMode is 3 and
        // key_sense_time_mode is STANDALONE_PRO_MODE, with SLAVE_MODE as the default; every other
        // combination gets ReceiptCountdownFragment.
        var fragment = (isStandalone && isSenseTimePro) ? (BaseFragment) new StOrderDetailWaitingFragment() : new ReceiptCountdownFragment();
        // All four values pass through unchanged as arguments; optString gives a default when
        // orderCode or email is absent.
        var bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("display", display);
        bundle.putString("orderCode", orderCode);
        bundle.putString("email", email);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    /**
     * 开门结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSenseTimeOpenResultEvent(@NotNull SenseTimeOpenResultEvent event) {
        Log.i(TAG, "onSenseTimeOpenResultEvent: " + event.getResult());

        Log.i(TAG, "remove wait 30s schedule");
        // Any open result cancels the pending 30-second timeout first, so only the branch below
        // decides what happens next.
        handler.removeCallbacks(timeoutRunnable);

        if (Objects.equals(event.getResult(), "DOOR_OPEN_FAILURE")) {
            ((GroupedInfoBinding) binding).contentGroup.setVisibility(View.GONE);
            ((GroupedInfoBinding) binding).headerGroup.setVisibility(View.VISIBLE);
            // On failure the header group replaces the content, and the exit runnable is posted on
            // the subtitle view after 3000 ms rather than on handler, so removeCallbacks on
            // handler does not reach it.
            var exitRunner = new DoorWaitTimeoutRunnable(this, 0);
            ((GroupedInfoBinding) binding).subtitleText.postDelayed(exitRunner, 3000L);
        } else if (Objects.equals(event.getResult(), "DOOR_OPEN_SUCCESS")) {
            ((GroupedInfoBinding) binding).subtitleText.setText(R.string.st_open_door_success_subtitle);
            ((GroupedInfoBinding) binding).titleText.setText(R.string.st_open_door_success_title);
            ((GroupedInfoBinding) binding).iconImage.setImageResource(R.drawable.ic_sense_time_welcome);
            Log.i(TAG, "onSenseTimeOpenResultEvent: schedule success 2 mins exit");
            // Success reuses timeoutRunnable with a delay of 2 * 60000 = 120000 ms.
            handler.postDelayed(timeoutRunnable, 2 * 60_000L);
        } else {
            Log.i(TAG, "timeout back");
            // Any result other than the two known strings, including null, goes straight back.
            backToBefore();
        }
    }

    /**
     * schedule the 30s wait timeout
     */
    @Override
    public View onCreateContentView() {
        EventBus.getDefault().register(this);
        Log.i(TAG, "onCreateView: schedule 30s wait time out");
        handler.postDelayed(timeoutRunnable, 30_000L);

        return super.onCreateContentView();
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView: remove success no qrCode 10 mins schedule");
        handler.removeCallbacks(timeoutRunnable);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private static final String TAG = "SenseTimeWaitingOpenDoo";
}
