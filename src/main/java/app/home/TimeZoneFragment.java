/*
 * Shows a live clock and date plus the current time-zone id with its UTC offset, and wires three
 * click targets and a listener for the "timezone" fragment result. initViews reads the zone id,
 * fills the clock once, and posts a ClockTicker to a main-thread Handler. It then shows the zone
 * text and starts a background load. onDestroyView removes the ticker and calls
 * TimeZoneUtil.clear.
 */
package app.home;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.LifecycleOwnerKt;
import app.keepalive.AppLogger;
import kotlinx.coroutines.Dispatchers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.callbacks.FragmentResultHandler;

import apn.TaskRunner;
import app.timers.ClockTicker;
import app.ui.ActionPanelBinding;

import com.brarovik.opc.R;
import com.brarovik.util.AppThreadExecutors;
import com.brarovik.util.TimeZoneUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;

public final class TimeZoneFragment extends BaseFragment {
    public static final int INITIAL_INDEX = 0;

    public final Handler handler;
    public ClockTicker clockTicker;
    public String timeZoneId;

    public TimeZoneFragment() {
        super(ActionPanelBinding.class);
        // The shared executors may be absent; the TaskRunner built with 17 is only submitted when
        // both the instance and its light executor exist.
        AppThreadExecutors appThreadExecutors = AppThreadExecutors.Companion.getInstance();
        if (appThreadExecutors != null) {
            Executor executor = appThreadExecutors.light();
            if (executor != null) {
                executor.execute(new TaskRunner(17));
            }
        }
        // A main-looper handler, so ticker runs posted here execute on the UI thread, where the
        // clock views are set.
        this.handler = new Handler(Looper.getMainLooper());
        this.timeZoneId = "";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_action;
    }

    @Override
    public final void initViews() {
        getTopBar().setVisibility(View.GONE);
        this.timeZoneId = TimeZoneUtil.INSTANCE.getCurrentTimeZoneId();

        ActionPanelBinding binding = (ActionPanelBinding) this.binding;
        binding.iconView.setOnClickListener(new TimeZoneActionListener(this, 0));
        // Fills the clock texts right away, so they are not empty until the ticker first runs.
        updateClock();
        
        this.clockTicker = new ClockTicker(15, this);
        this.handler.post(this.clockTicker);
        
        updateTimeZone();

        ActionPanelBinding binding2 = (ActionPanelBinding) this.binding;
        binding2.contentLayout.setOnClickListener(new TimeZoneActionListener(this, 1));

        getParentFragmentManager().setFragmentResultListener("timezone", this, new FragmentResultHandler(12, this));

        ActionPanelBinding binding3 = (ActionPanelBinding) this.binding;
        binding3.actionButton.setOnClickListener(new TimeZoneActionListener(this, 2));

        AppLogger.debugLog("\u521d\u59cb\u5316\u5b8c\u6210");
    }

    public final void updateClock() {
        Date now = new Date();
        // The pattern gives 12-hour time with seconds and an AM/PM marker, for example 3:07:09 PM.
        // A new formatter is created each call, so it follows the locale current at that moment.
        DateFormat timeFormat = new SimpleDateFormat("h:mm:ss a", Locale.getDefault());
        ActionPanelBinding binding = (ActionPanelBinding) this.binding;
        binding.secondText.setText(timeFormat.format(now));

        // Full weekday and month names, a two-digit day and a four-digit year, in the default
        // locale's language.
        DateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.getDefault());
        ActionPanelBinding binding2 = (ActionPanelBinding) this.binding;
        binding2.firstText.setText(dateFormat.format(now));
    }

    public final void updateTimeZone() {
        ActionPanelBinding binding = (ActionPanelBinding) this.binding;
        
        TimeZoneUtil tzUtil = TimeZoneUtil.INSTANCE;
        // Builds "offset (id)"; for the id Asia/Tokyo the text is getUtcOffset's result followed
        // by " (Asia/Tokyo)".
        StringBuilder builder = new StringBuilder();
        builder.append(tzUtil.getUtcOffset(this.timeZoneId));
        builder.append(" (");
        builder.append(this.timeZoneId);
        builder.append(')');
        
        binding.fourthText.setText(builder.toString());

        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        // The zone-loading coroutine runs on the IO dispatcher within the lifecycle scope, so it
        // is cancelled together with the fragment's lifecycle.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadTimeZoneCoroutine(this, null));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        
        ClockTicker ticker = this.clockTicker;
        if (ticker != null) {
            // Drops a pending ticker run from the handler so it does not execute after the views
            // are gone.
            this.handler.removeCallbacks(ticker);
        }
        
        TimeZoneUtil.INSTANCE.clear();
    }
}
