/*
 * Serves both buttons of the timezone picker, and the mode fixed at construction decides which
 * action runs. Mode 0 only leaves the screen; any other mode confirms the highlighted row.
 * Confirming reads the adapter's selected position and looks up that entry in the owner's
 * timezones list. It then publishes the entry's timeZoneId under the "timezone" key, as a result
 * on the parent fragment manager, and goes back.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import app.adapters.TimeZoneAdapter;

import app.transaction.model.TimeZoneInfo;

// Close (mode 0) and confirm click of the timezone picker
public final class ActionClickListener2 implements View.OnClickListener {
    public final int mode;
    public final TimezoneSelectFragment owner;

    public ActionClickListener2(final TimezoneSelectFragment timezoneSelectFragment, final int mode) {
        this.mode = mode;
        this.owner = timezoneSelectFragment;
    }

    @Override
    public final void onClick(final View view) {
        final int mode = this.mode;
        final TimezoneSelectFragment timezoneSelectFragment = this.owner;
        switch (mode) {
            case 0: {
                timezoneSelectFragment.backToBefore();
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter((Object)timezoneSelectFragment, "this$0");
                final TimeZoneAdapter adapter = timezoneSelectFragment.adapter;
                Intrinsics.checkNotNull((Object)adapter);
                final int selectedPosition = adapter.selectedPosition;
                // A negative position means no row is selected; ScrollToSelectionCoroutine uses -1
                // for that. In that case the click does nothing and the picker stays open.
                if (selectedPosition >= 0) {
                    final TimeZoneInfo timeZoneInfo = (TimeZoneInfo)timezoneSelectFragment.timezones.get(selectedPosition);
                    final Bundle bundle = new Bundle();
                    bundle.putString("timezone", timeZoneInfo.timeZoneId);
                    timezoneSelectFragment.getParentFragmentManager().setFragmentResult("timezone", bundle);
                    timezoneSelectFragment.backToBefore();
                    break;
                }
                break;
            }
        }
    }
}
